package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.model.VideoFile;

public abstract class DialogVideoFileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @Bindable
  protected VideoFile mVideo;

  /**
   * Only the navigation view is exposed here; mVideo stays null until setVideo, and edits to the
   * VideoFile's fields are not observed.
   */
  public DialogVideoFileLayoutBinding(Object _bindingComponent, View _root,
      BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
  }

  public abstract void setVideo(@Nullable VideoFile video);
}
