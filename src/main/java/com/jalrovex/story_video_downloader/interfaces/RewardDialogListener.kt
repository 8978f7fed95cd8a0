package com.jalrovex.story_video_downloader.interfaces

/**
 * Reports the download the reward unlocks: its video id, video URL and audio URL.
 */
interface RewardDialogListener {
    fun onRewardResult(videoId: String, videoUrl: String, audioUrl: String)
}
