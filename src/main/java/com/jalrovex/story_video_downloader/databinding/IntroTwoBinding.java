/*
 * Holds typed references to four views of the intro layout (a title, an animated GIF view, an icon
 * and a logo) and declares no bindable variables.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class IntroTwoBinding extends ViewDataBinding {
  public final AppCompatImageView logoImage;

  public final TextView titleText;

  public final GifImageView gifView;

  public final AppCompatImageView iconImage;

  public IntroTwoBinding(Object _bindingComponent, View _root,
      TextView titleText, GifImageView gifView, AppCompatImageView iconImage,
      AppCompatImageView logoImage) {
    // Zero observable slots, since nothing here is bound to data.
    super(_bindingComponent, _root, 0);
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.gifView = gifView;
    this.iconImage = iconImage;
  }
}
