package com.jalrovex.story_video_downloader.interfaces

/**
 * All three callbacks share url, fileName and filePath; only failure adds info.
 */
interface VideoDownloaderListener {
    fun onDownloadStarted(url: String, fileName: String, filePath: String)
    fun onDownloadCompleted(url: String, fileName: String, filePath: String?)
    fun onDownloadFailed(url: String, fileName: String, filePath: String, info: String)
}
