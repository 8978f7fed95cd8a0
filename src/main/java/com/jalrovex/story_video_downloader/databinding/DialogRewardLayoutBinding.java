/*
 * Abstract binding for the reward dialog layout that exposes its message text view and OK button.
 * It declares no bindable variables, so it only gives typed access to those two views.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.codesgood.views.JustifiedTextView;
import com.jalrovex.story_video_downloader.R;

public abstract class DialogRewardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final JustifiedTextView messageText;

  @NonNull
  public final Button okButton;

  public DialogRewardLayoutBinding(Object _bindingComponent, View _root,
      JustifiedTextView messageText, Button okButton) {
    super(_bindingComponent, _root, 0);
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @NonNull
  public static DialogRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_reward_layout through the data binding runtime with its default component,
    // optionally attaching it to the given parent.
    return ViewDataBinding.<DialogRewardLayoutBinding>inflateInternal(inflater, R.layout.dialog_reward_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
