/*
 * Reacts to the video dialog's bottom-bar actions and to the result of a delete request.
 * onNavigationItemSelected reads dialog.videoFile and, by menu id, plays it, deletes it, shares
 * it, copies a link for it, or just closes the dialog. Every action except delete closes the
 * dialog at once. Delete instead hands dialog.deleteRequestLauncher to
 * VideoFileUtils.deleteVideoFile, so the dialog stays open until onActivityResult receives the
 * launcher's result, shows a toast, tells the host activity on success and dismisses.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.navigation.NavigationBarView
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.interfaces.VideoFileDialogListener
import com.jalrovex.story_video_downloader.utils.VideoFileUtils

/**
 * Handles taps on the dialog's bottom bar and the result of the delete request launched through
 * dialog.deleteRequestLauncher.
 */
class VideoFileDialogActionHandler(
    val dialog: VideoFileDialog
) : NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {

    /**
     * The host activity must implement VideoFileDialogListener, because the cast on success is
     * unchecked and any other activity throws ClassCastException.
     */
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            showShortToast(dialog.requireContext(), "File deleted successfully")
            (dialog.activity as VideoFileDialogListener).onDialogDismissed()
        } else {
            showShortToast(dialog.requireContext(), "Failed to delete")
        }
        // Dismisses on both outcomes, which closes the dialog that the delete branch left open.
        dialog.dismiss()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.video_play -> {
                dialog.videoFile?.let {
                    VideoFileUtils.openVideo(dialog.requireContext(), it)
                }
                dialog.dismiss()
            }

            R.id.video_delete -> {
                // With a null videoFile nothing runs and the dialog stays open, unlike the other
                // actions.
                dialog.videoFile?.let { videoFile ->
                    if (VideoFileUtils.isVideoDeletable(dialog.requireContext(), videoFile)) {
                        VideoFileUtils.deleteVideoFile(dialog.requireContext(), dialog.deleteRequestLauncher, videoFile, DeleteCompletedCallback(dialog))
                    } else {
                        showShortToast(dialog.requireContext(), "This action is not available for this file!")
                    }
                }
            }

            R.id.video_share -> {
                dialog.videoFile?.let { videoFile ->
                    val videoPostId = VideoFileUtils.extractNumericId(videoFile)

                    // Only a file for which extractNumericId returns non-null is shared; the id
                    // itself is not passed to shareVideo.
                    if (videoPostId != null) {
                        VideoFileUtils.shareVideo(dialog.requireContext(), videoFile)
                    } else {
                        showShortToast(dialog.requireContext(), "This action is not available for this file!")
                    }
                }
                dialog.dismiss()
            }

            R.id.copy_link -> {
                dialog.videoFile?.let { videoFile ->
                    VideoFileUtils.extractNumericId(videoFile)?.let { videoPostId ->
                        val clipboard = dialog.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The copied text is a video page URL built from the numeric id and
                        // labelled STORY_VID; no toast confirms the copy.
                        val clip = ClipData.newPlainText("STORY_VID", "https://www.facebook.com/video.php?v=${videoPostId}")
                        clipboard.setPrimaryClip(clip)
                    } ?: run {
                        showShortToast(dialog.requireContext(), "Can not copy url: file name maybe modified!")
                    }
                }
                dialog.dismiss()
            }

            R.id.dismiss -> {
                dialog.dismiss()
            }
        }

        // Returning false tells NavigationBarView not to show the tapped item as selected, so the
        // bar never keeps an action highlighted.
        return false
    }
}
