/*
 * Declares a bindable VideoFile slot for a video-file list item, with a getter and an abstract
 * setter. The observable-slot count comes from the subclass through the constructor.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.model.VideoFile;

public abstract class ItemVideoFileBinding extends ViewDataBinding {
  @Bindable
  protected VideoFile mVideo;

  public ItemVideoFileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public VideoFile getVideo() {
    return mVideo;
  }

  public abstract void setVideo(VideoFile video);
}
