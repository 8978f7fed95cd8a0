/*
 * Declares the answer-row binding type, which exposes the answer TextView. Its static inflate()
 * builds the concrete binding for the q_and_a_child_item layout through the default binding
 * component.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.R;

/**
 * Answer row of the Q&A list. It has no bindable variables.
 */
public abstract class QAndAChildItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView answerText;

  public QAndAChildItemBinding(Object _bindingComponent, View _root, TextView answerText) {
    // With zero observable fields, nothing in this binding registers for change notifications.
    super(_bindingComponent, _root, 0);
    this.answerText = answerText;
  }

  @NonNull
  public static QAndAChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout parameters and, when attachToRoot is true, also becomes the parent
    // of the inflated row.
    return ViewDataBinding.<QAndAChildItemBinding>inflateInternal(inflater, R.layout.q_and_a_child_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
