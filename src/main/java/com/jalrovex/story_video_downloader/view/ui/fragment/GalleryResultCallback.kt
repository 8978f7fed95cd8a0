/*
 * Receives the result of a file-deletion request and handles pull-to-refresh on the gallery
 * screen.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.interfaces.VideoFileDialogListener

class GalleryResultCallback(val fragment: GalleryFragment):
    ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener
{
    override fun onActivityResult(result: ActivityResult) {
        // Only RESULT_OK counts as success, and a cancelled or failed request shows the failure
        // toast. The hosting activity must implement VideoFileDialogListener, or the cast below
        // throws.
        if (result.resultCode == Activity.RESULT_OK) {
            fragment.requireContext().showShortToast("File deleted successfully")
            (fragment.activity as VideoFileDialogListener).onDialogDismissed()
        } else {
            fragment.requireContext().showShortToast("Failed to delete")
        }
    }

    override fun onRefresh() {
        // Waits one second on the main thread, then GalleryRunnable with action 1 reloads the list
        // and stops the refresh spinner.
        Handler(Looper.getMainLooper()).postDelayed(GalleryRunnable(fragment, 1), 1000)
    }
}
