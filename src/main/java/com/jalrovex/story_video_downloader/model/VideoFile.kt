/*
 * One video file's details; Parcelize generates its Parcelable code so it can go in a Bundle.
 */
package com.jalrovex.story_video_downloader.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoFile(@JvmField val fileName: String, @JvmField val filePath: String, @JvmField val fileSizeInMB: String, @JvmField val lastModified: Long?, @JvmField val thumbnail: android.net.Uri?) :
    Parcelable
