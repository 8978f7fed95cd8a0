/*
 * Abstract binding for the video downloader dialog layout. It exposes the bottom navigation bar,
 * an empty-state text view and a RecyclerView for the video list, and it holds one bindable Data
 * value. setData is abstract, so a subclass decides how that value reaches the views.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.R;
import com.jalrovex.story_video_downloader.model.Data;

public abstract class DialogVideoDownloaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView videoList;

  /**
   * getData returns this field as is, so it stays null until a subclass stores a value.
   */
  @Bindable
  protected Data mData;

  public DialogVideoDownloaderLayoutBinding(Object _bindingComponent, View _root,
      BottomNavigationView bottomNavigation, TextView emptyText,
      RecyclerView videoList) {
    super(_bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
    this.emptyText = emptyText;
    this.videoList = videoList;
  }

  @Nullable
  public Data getData() {
    return mData;
  }

  public abstract void setData(@Nullable Data data);

  @NonNull
  public static DialogVideoDownloaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so no custom component is supplied to the inflated
    // binding.
    return ViewDataBinding.<DialogVideoDownloaderLayoutBinding>inflateInternal(inflater, R.layout.dialog_video_downloader_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
