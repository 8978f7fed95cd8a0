/*
 * Exposes the icon and label views of a menu item, with no bindable variables and no observable
 * slots. A subclass passes both views to the constructor.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemMenuBinding extends ViewDataBinding {
  public final ImageView iconImage;

  public final TextView labelText;

  public ItemMenuBinding(Object _bindingComponent, View _root,
      ImageView iconImage, TextView labelText) {
    super(_bindingComponent, _root, 0);
    this.iconImage = iconImage;
    this.labelText = labelText;
  }
}
