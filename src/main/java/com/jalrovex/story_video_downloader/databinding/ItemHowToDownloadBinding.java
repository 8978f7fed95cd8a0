/*
 * Exposes the zoomable image view and description text of a how-to-download item, with no bindable
 * variables and no observable slots. A subclass passes both views to the constructor.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import io.getstream.photoview.PhotoView;

public abstract class ItemHowToDownloadBinding extends ViewDataBinding {
  public final PhotoView photoView;

  public final TextView descriptionText;

  public ItemHowToDownloadBinding(Object _bindingComponent, View _root,
      PhotoView photoView, TextView descriptionText) {
    super(_bindingComponent, _root, 0);
    this.photoView = photoView;
    this.descriptionText = descriptionText;
  }
}
