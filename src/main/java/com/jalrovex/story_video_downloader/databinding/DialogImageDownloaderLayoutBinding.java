/*
 * Abstract binding for the image downloader dialog layout. It holds the layout's bottom navigation
 * bar and photo view, plus one bindable ImageDetectorResponse. setData is abstract, so a subclass
 * decides how that response reaches the views.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.R;
import com.jalrovex.story_video_downloader.model.ImageDetectorResponse;

import io.getstream.photoview.PhotoView;

public abstract class DialogImageDownloaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final PhotoView photoView;

  /**
   * getData returns this field as is, so it stays null until a subclass stores a response through
   * setData.
   */
  @Bindable
  protected ImageDetectorResponse mData;

  public DialogImageDownloaderLayoutBinding(Object _bindingComponent, View _root,
      BottomNavigationView bottomNavigation, PhotoView photoView) {
    super(_bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
    this.photoView = photoView;
  }

  @Nullable
  public ImageDetectorResponse getData() {
    return mData;
  }

  public abstract void setData(@Nullable ImageDetectorResponse data);

  @NonNull
  public static DialogImageDownloaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_image_downloader_layout through the data binding runtime with its default
    // component, and adds the view to root only when attachToRoot is true.
    return ViewDataBinding.<DialogImageDownloaderLayoutBinding>inflateInternal(inflater, R.layout.dialog_image_downloader_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
