/*
 * Holds typed references to the gallery screen's buttons, media views and swipe-refresh container.
 * It also declares two bindable slots, an adapter and a gallery view model, each with a getter and
 * an abstract setter. A concrete subclass passes the views into the constructor and decides what
 * setting either slot triggers.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalrovex.story_video_downloader.view.adapter.VideoFileAdapter;
import com.jalrovex.story_video_downloader.view.viewmodel.GalleryViewModel;
import com.potyvideo.library.AndExoPlayerView;

import io.getstream.photoview.PhotoView;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  public final AppCompatImageButton backButton;

  public final AppCompatImageButton downloadButton;

  public final AndExoPlayerView playerView;

  public final PhotoView photoView;

  public final AppCompatImageButton settingsButton;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Read back by getAdapter; only subclass setters assign either bindable field.
   */
  @Bindable
  protected VideoFileAdapter mAdapter;

  @Bindable
  protected GalleryViewModel mViewModel;

  /**
   * Parameter order differs from the field declarations, and a subclass must pass views in this
   * order.
   */
  public FragmentGalleryBinding(Object _bindingComponent, View _root,
      AppCompatImageButton backButton, PhotoView photoView, AppCompatImageButton downloadButton,
      AppCompatImageButton settingsButton, SwipeRefreshLayout swipeRefreshLayout,
      AndExoPlayerView playerView) {
    // One observable slot is reserved for the subclass to listen through.
    super(_bindingComponent, _root, 1);
    this.backButton = backButton;
    this.photoView = photoView;
    this.downloadButton = downloadButton;
    this.settingsButton = settingsButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.playerView = playerView;
  }

  public VideoFileAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setAdapter(VideoFileAdapter adapter);

  public GalleryViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(GalleryViewModel viewModel);
}
