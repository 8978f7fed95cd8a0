package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.model.parser.Formats;

/**
 * Row of the looked-up video's format list, holding the download button and the bindable format.
 * FormatsAdapter sets the format through the formats property.
 */
public abstract class ItemVideoFormatBinding extends ViewDataBinding {
  public final AppCompatImageButton downloadButton;

  @Bindable
  protected Formats mFormat;

  public ItemVideoFormatBinding(Object _bindingComponent, View _root,
      AppCompatImageButton downloadButton) {
    // Zero observable slots, so changes inside the format are not tracked.
    super(_bindingComponent, _root, 0);
    this.downloadButton = downloadButton;
  }

  public Formats getFormats() {
    return mFormat;
  }

  public void setFormats(Formats formats) {
    setFormat(formats);
  }

  public abstract void setFormat(Formats format);
}
