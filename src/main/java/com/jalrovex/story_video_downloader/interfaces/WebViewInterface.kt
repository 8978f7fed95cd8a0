package com.jalrovex.story_video_downloader.interfaces

import android.os.Bundle
import android.webkit.JavascriptInterface
import com.jalrovex.story_video_downloader.view.dialog.ImageDownloaderDialog
import com.jalrovex.story_video_downloader.view.dialog.VideoDownloaderDialog
import com.jalrovex.story_video_downloader.view.ui.fragment.BrowserFragment
import timber.log.Timber

class WebViewInterface(private val fragment: BrowserFragment) {

    /**
     * Exposed to page JavaScript; WebView invokes it on its own background thread, not the main
     * thread.
     */
    @JavascriptInterface
    fun onDataReceived(data: String) {  // Accepts a single String argument
        Timber.d("FBVideo: processVideo, $data")
        // The raw string goes unparsed into the arguments Bundle, which survives fragment
        // recreation.
        val dialog = VideoDownloaderDialog().apply {
            arguments = Bundle().apply {
                putString("data", data) // Pass the string data to the dialog
            }
        }
        // The dialog is added on the main thread, and not once the fragment is gone or its state
        // is saved.
        fragment.activity?.runOnUiThread {
            if (fragment.isAdded && !fragment.isStateSaved) {
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    // Container id 0 adds the dialog without a parent view; the tag lets it be
                    // found later.
                    this.add(0, dialog, "download_video")
                    this.commit()
                }
            }
        }
    }

    @JavascriptInterface
    fun onReceiveImageData(data: String) {  // Directly takes a String
        Timber.d("FBVideo: processImage, $data")

        val dialog = ImageDownloaderDialog().apply {
            arguments = Bundle().apply {
                putString("data", data) // Pass the string data to the dialog
            }
        }
        fragment.activity?.runOnUiThread {
            if (fragment.isAdded && !fragment.isStateSaved) {
                fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    this.add(0, dialog, "download_image")
                    this.commit()
                }
            }
        }
    }
}
