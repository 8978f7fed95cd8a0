/*
 * Declares typed references to the browser screen's views and one bindable view-model slot, so
 * callers reach each view without lookups. A concrete subclass supplies the views through the
 * constructor and implements setViewModel, which decides how a new model reaches the views.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel;

public abstract class FragmentBrowserBinding extends ViewDataBinding {
  public final AppCompatImageButton backButton;

  public final AppCompatImageButton forwardButton;

  public final ImageView faviconView;

  public final AppCompatImageButton refreshButton;

  public final ProgressBar progressBar;

  public final WebView webView;

  public final AppCompatEditText urlInput;

  /**
   * Read back through getViewModel; only the subclass's setViewModel writes it.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  public FragmentBrowserBinding(Object _bindingComponent, View _root,
      AppCompatEditText urlInput, AppCompatImageButton backButton, ProgressBar progressBar,
      AppCompatImageButton forwardButton, AppCompatImageButton refreshButton,
      ImageView faviconView, WebView webView) {
    // The 1 reserves one observable slot, which the subclass uses at index 0 to listen to the view
    // model.
    super(_bindingComponent, _root, 1);
    this.urlInput = urlInput;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.forwardButton = forwardButton;
    this.refreshButton = refreshButton;
    this.faviconView = faviconView;
    this.webView = webView;
  }

  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(BaseViewModel viewModel);
}
