/*
 * Builds the gallery list by scanning a StoryVideoDownload folder under the public Downloads
 * directory for mp4, jpg and mp3 files. Each match becomes a VideoFile holding its name, path,
 * size text, modification time and thumbnail URI. The finished list replaces videos in one
 * assignment, and the newest file becomes playingVideo. isLoading is true while the scan runs, so
 * bound views can show progress.
 */
package com.jalrovex.story_video_downloader.view.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.model.VideoFile
import com.jalrovex.story_video_downloader.utils.SupportedExtensionFilter
import com.skydoves.bindables.BindingViewModel
import com.skydoves.bindables.bindingProperty
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber

class GalleryViewModel() : BindingViewModel() {

    @get:Bindable
    var toast by bindingProperty<String?>(null)

    @get:Bindable
    var isLoading by bindingProperty(false)

    @get:Bindable
    var videos by bindingProperty(ArrayList<VideoFile>())

    @get:Bindable
    var playingVideo by bindingProperty<VideoFile?>(null)

    init {
        Timber.d("injection DashboardViewModel")
    }

    fun initializeData(context: Context) {

        // Runs in viewModelScope, so the scan is cancelled if the view model is cleared.
        viewModelScope.launch {
            isLoading = true
            val videoDirectory: File

            videoDirectory =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    "StoryVideoDownload"
                )

            val videoList = ArrayList<VideoFile>()

            // A missing folder leaves the list empty instead of failing.
            if (videoDirectory.exists()) {
                val extensions = setOf("mp4", "jpg", "mp3")

                // listFiles returns null for a path it cannot read. Sorting newest first puts the
                // latest download at index 0.
                val files =
                    videoDirectory.listFiles(SupportedExtensionFilter(extensions))?.sortedByDescending {
                        it.lastModified()
                    }

                if (files != null) {
                    for (file in files) {
                        val videoName = file.name
                        val videoPath = file.absolutePath
                        val videoSize = try {
                            // Dividing the byte count by 1,048,576 (1024 × 1024) gives megabytes:
                            // 5,242,880 bytes becomes 5.0 and is formatted as "5.00 MB", using the
                            // decimal separator of the default locale.
                            val sizeMb = file.length() / 1048576.0
                            val format = String.format(
                                "%.2f",
                                sizeMb
                            )
                            "$format MB"
                        } catch (e: Exception) {
                            "0.0 MB"
                        }
                        val dateCreated = file.lastModified()

                        // mp3 files point at a bundled resource id instead of the file itself
                        val thumbnailUri = if (listOf("mp3").contains(file.extension.lowercase(Locale.getDefault()))) {
                            Uri.parse("android.resource://${context.packageName}/${R.drawable.audio_thumbnail}")
                        } else {
                            Uri.fromFile(file)
                        }

                        videoList.add(
                            VideoFile(
                                videoName,
                                videoPath,
                                videoSize,
                                dateCreated,
                                thumbnailUri
                            )
                        )
                    }
                }
            }
            // Replaces the whole list in one assignment, so observers are notified once with the
            // finished result.
            videos = videoList

            // When no files were found, playingVideo keeps whatever value it held before.
            if (videos.isNotEmpty()) {
                playingVideo = videos[0]
            }
            isLoading = false
        }
    }


}
