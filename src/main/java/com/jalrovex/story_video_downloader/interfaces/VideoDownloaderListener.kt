package com.jalrovex.story_video_downloader.interfaces

/**
 * Each call names the video by its id and passes the media URL that was picked.
 */
interface VideoDownloaderListener {
    fun onDownloadStarted(videoId: String, mediaUrl: String, extension: String)
    fun onPremiumDownloadRequested(videoId: String, videoUrl: String, audioUrl: String?)
    fun onMergedDownloadStarted(videoId: String, videoUrl: String, quality: String, audioUrl: String)
}
