package com.jalrovex.story_video_downloader.interfaces

/**
 * Every value, including the coin count, is passed as a String.
 */
interface RewardDialogListener {
    fun onRewardResult(coins: String, status: String, dialogType: String)
}
