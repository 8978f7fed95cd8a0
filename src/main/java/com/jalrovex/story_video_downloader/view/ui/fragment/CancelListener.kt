/*
 * A single-method cancel callback that callers can pass as a lambda.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

fun interface CancelListener {
    fun onCancel()
}
