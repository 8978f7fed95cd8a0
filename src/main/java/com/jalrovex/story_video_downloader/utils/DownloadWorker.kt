/*
 * Runs as a background WorkManager job that fetches a video stream and an audio stream for one id
 * and merges them into a single mp4. The input data must carry videoId, videoUrl and audioUrl, and
 * the job fails at once if any of them is missing. DownloaderUtils does the downloading and
 * merging, while the worker only names the files and maps the outcomes to success or failure.
 */
package com.jalrovex.story_video_downloader.utils

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {

        return withContext(Dispatchers.IO) { // Network operation in IO thread
            val videoId = inputData.getString("videoId") ?: return@withContext Result.failure()
            val videoUrl = inputData.getString("videoUrl") ?: return@withContext Result.failure()
            val audioUrl = inputData.getString("audioUrl") ?: return@withContext Result.failure()

            // For id 42 the output is STORY_VID_42.mp4, and the temporary parts are
            // TEMP_STORY_VID_42.mp4 and TEMP_STORY_VID_42.mp3.
            val fileName = "STORY_VID_" + videoId + ".mp4"
            val tempVideoFileName = "TEMP_STORY_VID_" + videoId + ".mp4"
            val tempAudioFileName = "TEMP_STORY_VID_" + videoId + ".mp3"

            // Perform the actual download, merge, etc.
            val videoFile = DownloaderUtils.downloadFile(applicationContext, videoUrl, tempVideoFileName)
            // Both downloads run one after the other, so the audio is fetched even when the video
            // download returned null.
            val audioFile = DownloaderUtils.downloadFile(applicationContext, audioUrl, tempAudioFileName)

            if (videoFile != null && audioFile != null) {
                // Success depends only on the merge returning a non-null file.
                val finalFile = DownloaderUtils.mergeVideoWithAudio(applicationContext, videoFile, audioFile, fileName)
                if (finalFile != null) {
                    return@withContext Result.success()
                } else {
                    return@withContext Result.failure()
                }
            } else {
                // The part that did arrive is not kept.
                videoFile?.delete()
                audioFile?.delete()
                return@withContext Result.failure()
            }
        }
    }
}
