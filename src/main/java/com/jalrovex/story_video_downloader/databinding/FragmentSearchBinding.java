/*
 * Holds typed references to the search screen's bottom navigation, clear and paste buttons and
 * link input. It also declares bindable adapter and link-parsing view model slots, whose setters a
 * subclass implements. Neither slot has a getter here.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.view.adapter.FormatsAdapter;
import com.jalrovex.story_video_downloader.view.viewmodel.LinkParsingViewModel;

public abstract class FragmentSearchBinding extends ViewDataBinding {
  public final AppCompatImageButton clearButton;

  public final AppCompatImageButton pasteButton;

  public final AppCompatEditText linkInput;

  public final BottomNavigationView bottomNavigation;

  @Bindable
  protected FormatsAdapter mAdapter;

  @Bindable
  protected LinkParsingViewModel mViewModel;

  public FragmentSearchBinding(Object _bindingComponent, View _root,
      BottomNavigationView bottomNavigation, AppCompatImageButton clearButton,
      AppCompatImageButton pasteButton, AppCompatEditText linkInput) {
    // One observable slot is reserved for the subclass.
    super(_bindingComponent, _root, 1);
    this.bottomNavigation = bottomNavigation;
    this.clearButton = clearButton;
    this.pasteButton = pasteButton;
    this.linkInput = linkInput;
  }

  public abstract void setAdapter(FormatsAdapter adapter);

  public abstract void setViewModel(LinkParsingViewModel viewModel);
}
