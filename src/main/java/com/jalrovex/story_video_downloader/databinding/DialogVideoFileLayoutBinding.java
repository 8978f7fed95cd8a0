/*
 * Abstract binding for the video file dialog layout that exposes its bottom navigation bar and
 * holds one bindable VideoFile. The binding is built with inflate, and setVideo, which a subclass
 * implements, supplies the file whose details are shown.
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
import com.jalrovex.story_video_downloader.model.VideoFile;

public abstract class DialogVideoFileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * getVideo returns this field directly, so it stays null until setVideo stores a file.
   */
  @Bindable
  protected VideoFile mVideo;

  public DialogVideoFileLayoutBinding(Object _bindingComponent, View _root,
      BottomNavigationView bottomNavigation) {
    super(_bindingComponent, _root, 0);
    this.bottomNavigation = bottomNavigation;
  }

  @Nullable
  public VideoFile getVideo() {
    return mVideo;
  }

  public abstract void setVideo(@Nullable VideoFile video);

  @NonNull
  public static DialogVideoFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_video_file_layout with the default binding component. attachToRoot decides
    // whether the new view is added to root.
    return ViewDataBinding.<DialogVideoFileLayoutBinding>inflateInternal(inflater, R.layout.dialog_video_file_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
