/*
 * Handles clicks on the search screen: action 0 pastes the clipboard text into the link field and
 * requests video info, and any other value requests info for whatever the field already holds.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.view.View
import com.jalrovex.story_video_downloader.extensions.getClipboardText
import com.jalrovex.story_video_downloader.extensions.showShortToast

class SearchClickListener(
    val fragment: SearchFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                try {
                    fragment.requireContext().getClipboardText()?.let {
                        // The field is filled before getVideoInfo is called; an empty clipboard
                        // only shows a toast.
                        fragment.binding.linkInput.setText(it)
                        fragment.getVideoInfo()
                    } ?: run {
                        fragment.requireContext().showShortToast("Clipboard is empty")
                    }
                } catch (e: Exception) {

                }
            }

            else -> {
                fragment.getVideoInfo()
            }
        }

    }
}
