/*
 * A Runnable that either routes a URL through the browser fragment's view model into postLoadUrl
 * or loads text the user typed straight into the bound WebView. SearchFragment posts the first
 * kind to the browser's view when a video lookup fails.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.jalrovex.story_video_downloader.databinding.FragmentBrowserBinding
import com.jalrovex.story_video_downloader.extensions.isFacebookUrl
import com.jalrovex.story_video_downloader.extensions.showShortToast

// Mode 0 hands the URL to the view model and loads it; mode 1 loads typed text and hides the keyboard.
class BrowserTask private constructor(private val mode: Int, private val text: String, private val fragment: BrowserFragment) : Runnable {
    /**
     * Argument order alone picks the mode. A fragment first gives mode 0, and a URL first gives
     * mode 1.
     */
    constructor(fragment: BrowserFragment, url: String) : this(0, url, fragment)
    constructor(url: String, fragment: BrowserFragment) : this(1, url, fragment)

    override fun run() {
        if (mode == 0) {
            try {
                // The URL is stored on the view model and read back, so postLoadUrl receives the
                // value now held there. Any exception is dropped, and mode 0 ends here.
                fragment.viewModel.browserUrl = text
                fragment.viewModel.browserUrl?.let { fragment.postLoadUrl(it) }
            } catch (_: Exception) {}
            return
        }
        // Only the trimmed text is checked, but the untrimmed text is what gets loaded.
        if (text.trim().isFacebookUrl) {
            // The !! requires a data binding attached to the fragment's view.
            DataBindingUtil.getBinding<FragmentBrowserBinding>(fragment.requireView())!!.webView.loadUrl(text)
        } else {
            showShortToast(fragment.requireContext(), "Invalid Facebook URL!")
        }
        // The keyboard is hidden whether or not the URL was accepted. With no focused view the !!
        // throws, and the exception is swallowed.
        try {
            (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(fragment.requireActivity().currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (_: Exception) {}
    }
}
