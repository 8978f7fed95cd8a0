/*
 * Exposes the download button of a video-format item and a bindable VideoFormats slot with a
 * getter and an abstract setter. A subclass decides how the format reaches the views.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.model.VideoFormats;

public abstract class ItemDialogVideoFormatLayoutBinding extends ViewDataBinding {
  public final AppCompatImageButton downloadButton;

  @Bindable
  protected VideoFormats mFormat;

  public ItemDialogVideoFormatLayoutBinding(Object _bindingComponent, View _root,
      AppCompatImageButton downloadButton) {
    // No observable slots are reserved.
    super(_bindingComponent, _root, 0);
    this.downloadButton = downloadButton;
  }

  public VideoFormats getFormat() {
    return mFormat;
  }

  public abstract void setFormat(VideoFormats format);
}
