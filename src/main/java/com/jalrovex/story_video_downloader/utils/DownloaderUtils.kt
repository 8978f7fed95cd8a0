/*
 * Downloads story videos with the platform DownloadManager and, when video and audio arrive as
 * separate streams, joins them with FFmpeg. Single-file downloads go straight to a
 * StoryVideoDownload folder under the public Downloads directory. Split streams are handed to
 * DownloadWorker through WorkManager. The suspending downloadFile polls a download it places in
 * the app-specific Downloads folder, and mergeVideoWithAudio writes its output into the same
 * public StoryVideoDownload folder, deleting both inputs whether the merge succeeds or fails. All
 * methods share one main-dispatcher scope, and the merge notification id 8494 links
 * showMergeNotification with the cancel in mergeVideoWithAudio.
 */
package com.jalrovex.story_video_downloader.utils

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.await
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.helper.PermissionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File

object DownloaderUtils {
    /**
     * Bound to the object's lifetime and never cancelled here; each launch below switches to
     * Dispatchers.IO, so the main dispatcher only starts the coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Shows an indeterminate progress notification (setProgress 0, 0, true) under id 8494, which
     * mergeVideoWithAudio cancels by that same id once FFmpeg returns. On API 26+ the channel must
     * exist before notify, which is why it is created first.
     */
    fun showMergeNotification(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "video_merge_channel",
                "Video Merge",
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(channel)
        }

        val notificationBuilder = NotificationCompat.Builder(context, "video_merge_channel")
            .setContentTitle("Merging Video and Audio")
            .setContentText("Merging in progress")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setProgress(0, 0, true)

        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Without notification permission nothing is posted, and the later cancel of 8494 simply
        // finds nothing.
        if (PermissionUtil(context).isNotificationPermissionGranted()) {
            notificationManagerCompat.notify(8494, notificationBuilder.build())
        }
    }

    fun showToast(context: Context, message: String?) {
        // Posting to the main looper lets the IO coroutines below call this directly, since a
        // Toast needs a Looper thread.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    // Function to download video using WorkManager and merge it with audio
    fun downloadAndMergeVideoWithAudio(context: Context, videoId: String, videoUrl: String, audioUrl: String) {
        scope.launch(Dispatchers.IO) {
            val videoUri = getValidatedUri(videoUrl)
            val audioUri = getValidatedUri(audioUrl)

            // An invalid URL ends the request silently, with no toast or log.
            if (videoUri == null || audioUri == null) {
                return@launch
            }

            // The worker receives the id and both validated URLs as strings under these three
            // keys.
            val inputData = Data.Builder()
                .putString("videoId", videoId)
                .putString("videoUrl", videoUri.toString())
                .putString("audioUrl", audioUri.toString())
                .build()

            // The work waits until any network connection is available.
            val downloadWorkRequest = OneTimeWorkRequestBuilder<DownloadWorker>()
                .setInputData(inputData)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // Looks up the state of the request just built, by its id; await suspends on the
            // returned future instead of blocking the IO thread.
            val workInfo = WorkManager.getInstance(context)
                .getWorkInfoById(downloadWorkRequest.id).await()

            // Check if the work is not already running
            if (workInfo?.state != WorkInfo.State.RUNNING) {
                WorkManager.getInstance(context).enqueue(downloadWorkRequest) // Enqueue the work request
            }
        }
    }

    // Function to download non-merged videos (direct download)
    fun downloadFile(context: Context, videoId: String, url: String, fileExtension: String) {
        scope.launch(Dispatchers.IO) {
            getValidatedUri(url)
                ?: return@launch

            // The extension must carry its dot: videoId "abc" with ".mp4" gives
            // "STORY_VID_abc.mp4".
            val fileName = "STORY_VID_$videoId$fileExtension"
            // This is the same public folder that mergeVideoWithAudio writes into, so direct and
            // merged videos end up together.
            val storyDownloadDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload"
            )

            // Create directory if it doesn't exist
            if (!storyDownloadDir.exists()) storyDownloadDir.mkdirs()
            val destinationFile = File(storyDownloadDir, fileName)

            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val downloadId = downloadManager.enqueue(
                DownloadManager.Request(url.toUri()).setTitle(fileName).setDescription("Downloading video")
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationUri(destinationFile.toUri())
            )

            // The status is read once, right after enqueue. A pending or running download shows no
            // toast here and relies on the completion notification requested above.
            val query = DownloadManager.Query().setFilterById(downloadId)
            val cursor = downloadManager.query(query)
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                when (status) {
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        // Scanning registers the finished file with the media store so gallery
                        // apps can list it.
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(destinationFile.absolutePath),
                            null
                        ) { _, _ -> }
                        showToast(context, "Download completed successfully")
                    }

                    DownloadManager.STATUS_FAILED -> {
                        showToast(context, "Download failed")
                    }
                }
            }
            cursor.close()
        }
    }

    // Function to check if the URL is valid and return a Uri, or null if invalid
    private suspend fun getValidatedUri(url: String): Uri? {
        return withContext(Dispatchers.IO) {
            if (URLUtil.isValidUrl(url)) {
                url.toUri()  // Valid URL, return as Uri
            } else {
                null
            }
        }
    }



    /**
     * Suspends, polling every 500 ms, until DownloadManager reports success or failure, or no longer
     * has the download (cancelled or removed). It returns null on failure, on removal or when no
     * local URI is reported. Files land in the app-specific external Downloads directory, not the
     * public folder.
     */
    suspend fun downloadFile(context: Context, url: String, fileName: String): File? = withContext(Dispatchers.IO) {
        var downloadedFile: File? = null

        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // VISIBILITY_VISIBLE shows the system notification only while the download runs.
        val request = DownloadManager.Request(url.toUri()).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)

        val downloadId = downloadManager.enqueue(request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName))

        var downloading = true
        // Each call keeps its own progress, so parallel downloads do not share it.
        var downloadProgress = 0

        val query = DownloadManager.Query().apply { setFilterById(downloadId) }

        // Poll the download status every 500 ms until it succeeds or fails
        while (downloading) {
            val cursor = downloadManager.query(query)

            if (cursor.moveToFirst()) {
                val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val bytesDownloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val bytesTotalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val localUriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI) // Get local file URI

                // A missing column reads as 0, which matches neither status constant, so such a
                // row falls through to the progress branch.
                val status = if (statusIndex != -1) cursor.getInt(statusIndex) else 0
                val bytesDownloaded = if (bytesDownloadedIndex != -1) cursor.getInt(bytesDownloadedIndex) else 0
                val bytesTotal = if (bytesTotalIndex != -1) cursor.getInt(bytesTotalIndex) else 0

                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    downloading = false

                    val localUriString = if (localUriIndex != -1) cursor.getString(localUriIndex) else null
                    val localFilePath = localUriString?.toUri()?.path
                    downloadedFile = localFilePath?.let { File(it) }
                    downloadedFile?.let {
                        MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), null) { _, _ -> }
                    }
                } else if (status == DownloadManager.STATUS_FAILED) {
                    downloading = false
                    Timber.tag("DownloadUtils").e("Download failed: %s", fileName)
                } else {
                    // Integer percent of bytes so far: 2,500,000 of 10,000,000 gives 25. A
                    // broadcast is sent only when this value changes between polls.
                    val currentProgress = ((bytesDownloaded.toFloat() / bytesTotal) * 100).toInt()
                    if (currentProgress != downloadProgress) {
                        downloadProgress = currentProgress

                        // Receivers registered with LocalBroadcastManager must use this action and
                        // these extra keys; the id tells parallel downloads apart.
                        val progressIntent = Intent("ACTION_DOWNLOAD_PROGRESS").apply {
                            putExtra("EXTRA_DOWNLOAD_ID", downloadId)
                            putExtra("EXTRA_DOWNLOAD_PROGRESS", downloadProgress)
                        }
                        LocalBroadcastManager.getInstance(context).sendBroadcast(progressIntent)
                    }
                }
            } else {
                // The download was cancelled or removed, so it will never finish.
                downloading = false
            }
            // The cursor is closed on every pass, and the 500 ms delay also runs after the final
            // status, so each call returns at least half a second after it finishes.
            cursor.close()
            delay(500)
        }

        // The value is null unless a success status came with a readable local URI.
        downloadedFile // Return the downloaded file to check if it was successful
    }


    /**
     * The inputs are removed whether the merge succeeds or fails, so callers must not reuse
     * videoFile or audioFile after this call.
     */
    suspend fun mergeVideoWithAudio(context: Context, videoFile: File, audioFile: File, outputFileName: String): File? = withContext(Dispatchers.IO) {
        val videoPath = videoFile.absolutePath
        val audioPath = audioFile.absolutePath

        // Decide the output directory
        val outputPath = StringBuilder()
        val outputDirectory: File = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StoryVideoDownload")
        if (!outputDirectory.exists()) {
            outputDirectory.mkdirs()
        }
        // For example, outputFileName "clip.mp4" gives "<public
        // Downloads>/StoryVideoDownload/clip.mp4".
        outputPath.append(outputDirectory.absolutePath).append(File.separator).append(outputFileName)
        // -y overwrites an existing output, and -c copy copies both streams without re-encoding,
        // so the container in outputFileName must accept the input codecs.
        val command = "-y -i $videoPath -i $audioPath -c copy $outputPath"

        // Execute the FFmpeg command
        val session: FFmpegSession

        try {
            // The notification goes up before execute because the FFmpegKit.execute call blocks
            // this IO thread until FFmpeg finishes.
            showMergeNotification(context)
            session = FFmpegKit.execute(command)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(context, "Video and audio merge failed!")
            File(videoPath).delete()
            File(audioPath).delete()
            return@withContext null
        }

        try {
            val notificationManager = NotificationManagerCompat.from(context)
            // The notification is cancelled before the return code is checked, so it disappears on
            // both success and failure.
            notificationManager.cancel(8494)
            val returnCode = session.returnCode
            // On success only the inputs are deleted, the output is scanned into the media store
            // and the output file is returned.
            if (ReturnCode.isSuccess(returnCode)) {
                // SUCCESS
                videoFile.delete()
                audioFile.delete()

                val outputFile = File(outputPath.toString())
                MediaScannerConnection.scanFile(context, arrayOf(outputFile.absolutePath), null) { _, _ -> }
                showToast(context, "Video and audio merged successfully!")

                return@withContext outputFile
            } else {
                // FAILURE

                // GET LAST LOGS
                session.allLogsAsString
                showToast(context, "Video and audio merge failed!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(context, "Video and audio merge failed!")
        }

        // Clean up temp files
        File(videoPath).delete()
        File(audioPath).delete()

        // Null tells the caller that no merged file exists.
        null
    }
}
