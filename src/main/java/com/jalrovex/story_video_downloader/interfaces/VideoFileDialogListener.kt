/*
 * Declares one no-argument callback, onDialogDismissed, for implementers to receive.
 */
package com.jalrovex.story_video_downloader.interfaces

interface VideoFileDialogListener {
    fun onDialogDismissed()
}
