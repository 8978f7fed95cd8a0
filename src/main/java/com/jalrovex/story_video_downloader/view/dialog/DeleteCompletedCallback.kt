package com.jalrovex.story_video_downloader.view.dialog

import com.jalrovex.story_video_downloader.interfaces.VideoFileDialogListener

/**
 * Result of a delete that the app performs itself (before Android 11): the host refreshes and the
 * dialog closes.
 */
class DeleteCompletedCallback(val dialog: VideoFileDialog) : (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        if (deleted) {
            (dialog.activity as VideoFileDialogListener).onDialogDismissed()
        }
        dialog.dismiss()
    }
}
