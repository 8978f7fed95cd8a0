package com.jalrovex.story_video_downloader.view.ui.fragment

fun interface ConfirmListener {
    fun onCancel()
}
