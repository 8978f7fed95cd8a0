package com.jalrovex.story_video_downloader.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoFile(val fileName: String, val filePath: String, val fileSizeInMB: String, val lastModified: Long?, val thumbnail: android.net.Uri?) :
    Parcelable
