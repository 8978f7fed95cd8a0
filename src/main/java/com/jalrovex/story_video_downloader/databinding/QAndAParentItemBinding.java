/*
 * Declares the question-row binding type, which exposes the arrow image, a LinearLayout and the
 * question text. Its static inflate() builds the concrete binding for the q_and_a_parent_item
 * layout through the default binding component.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.R;

/**
 * Question row of the Q&A list: the question text and the expand arrow. It has no bindable
 * variables.
 */
public abstract class QAndAParentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView questionText;

  public QAndAParentItemBinding(Object _bindingComponent, View _root, ImageView arrowImage,
      LinearLayout rootLayout, TextView questionText) {
    // With zero observable fields, the base class tracks no change listeners for this row.
    super(_bindingComponent, _root, 0);
    this.arrowImage = arrowImage;
    this.rootLayout = rootLayout;
    this.questionText = questionText;
  }

  @NonNull
  public static QAndAParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Because inflateInternal is generic, its result is cast to this type at the call site, so a
    // mismatched binding would throw here.
    return ViewDataBinding.<QAndAParentItemBinding>inflateInternal(inflater, R.layout.q_and_a_parent_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
