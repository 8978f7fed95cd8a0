/*
 * Groups helpers that act on a downloaded VideoFile: delete it, check whether it can be deleted,
 * pull a numeric id from its name, open it in a player and share it. On Android 11 and later,
 * deleting and the deletable check go through MediaStore, which maps the file path to a media row
 * id. Earlier versions work on the path directly, behind a confirmation dialog. Opening and
 * sharing both turn the path into a content URI through the app's FileProvider authority, so that
 * authority must match the provider declared for the app.
 */
package com.jalrovex.story_video_downloader.utils

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.jalrovex.story_video_downloader.extensions.DialogClickListener
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.model.VideoFile

import java.io.File

class VideoFileUtils {
    companion object {
        fun deleteVideoFile(
            context: Context,
            launcher: ActivityResultLauncher<IntentSenderRequest>,
            file: VideoFile,
            hasFileDeleted: (Boolean) -> Unit
        ) {
            // On Android 11 and later the system shows its own confirmation through the launcher,
            // and the caller gets the result there; hasFileDeleted is not called in this branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Returns 0 when MediaStore has no row for the path, so the delete request then
                // names id 0.
                val mediaId = getMediaStoreId(context, file.filePath)
                val mediaUri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                    mediaId
                )

                val pendingIntent = MediaStore.createDeleteRequest(
                    context.contentResolver,
                    listOf(mediaUri)
                )
                val intentSender = pendingIntent.intentSender
                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                launcher.launch(intentSenderRequest)
            } else {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("Confirmation")
                builder.setMessage("Are you sure you want to delete this video?")

                builder.setPositiveButton(
                    "Yes",
                    DialogClickListener({
                        // Runs only after the user taps Yes; hasFileDeleted(true) is called only
                        // when the file existed and delete succeeded.
                        try {
                            val videoFile = File(file.filePath)
                            if (videoFile.exists()) {
                                // A file that is not deleted takes the error toast below.
                                check(videoFile.delete())
                                showShortToast(context, "Video file deleted successfully")
                                hasFileDeleted(true)
                            } else {
                                showShortToast(context, "File not found!")
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while deleting, such as a security error, ends
                            // here, and the callback is then not called.
                            showShortToast(context, "An error occurred while deleting the video file")
                        }
                    }, 0)
                )

                builder.setNegativeButton(
                    "No",
                    DialogClickListener({
                        // Do nothing
                    }, 1)
                )
                val dialog = builder.create()
                dialog.show()
            }
        }

        /**
         * Queries the external video collection for the row whose DATA column equals the given
         * path, and returns the id of the first match or 0 when there is none.
         */
        private fun getMediaStoreId(context: Context, filePath: String): Long {
            var mediaId: Long = 0L
            val contentResolver = context.contentResolver
            val uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            val projection = arrayOf(MediaStore.Images.Media._ID)
            val selection = MediaStore.Images.Media.DATA + "=?"
            val selectionArgs = arrayOf(filePath)

            val cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)

            cursor?.use {
                if (it.moveToNext()) {
                    val idColumnIndex = it.getColumnIndex(MediaStore.Images.Media._ID)
                    val idString = it.getString(idColumnIndex)
                    // The id is read as a string and then parsed into a Long.
                    mediaId = idString.toLong()
                }
            }

            return mediaId
        }

        /**
         * On Android 11 and later this is true only when MediaStore holds a row for the file's
         * path. On older versions it is always true, because deletion there works on the path
         * itself.
         */
        fun isVideoDeletable(context: Context, videoFile: VideoFile): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val mediaId = VideoFileUtils.getMediaStoreId(context, videoFile.filePath)
                mediaId != 0L
            } else {
                true
            }
        }

        /**
         * Takes the first run of digits in the file name and keeps it only when it is 15 or 16
         * digits long. Example: "STORY_VID_1234567890123456.mp4" gives "1234567890123456", but
         * "clip_42_1234567890123456.mp4" gives null, because its first run is "42".
         */
        fun extractNumericId(file: VideoFile): String? {
            val matchResult = "\\d+".toRegex().find(file.fileName)
            val numericId = matchResult?.value
            return if (numericId?.length == 16 || numericId?.length == 15) {
                numericId
            } else {
                null
            }
        }

        fun openVideo(context: Context, videoFile: VideoFile) {
            val file = File(videoFile.filePath)
            // Wraps the path in a content URI so a player app can read it through the read grant
            // below.
            val fileUri: Uri = FileProvider.getUriForFile(context,
                "com.jalrovex.story_video_downloader.file_provider", file)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(fileUri, "video/*")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // When no activity can handle the intent, a toast is shown instead of starting one.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                showShortToast(context, "No video player app available")
            }
        }

        /**
         * Does nothing when the file no longer exists.
         */
        fun shareVideo(context: Context, file: VideoFile) {
            val intent = Intent(Intent.ACTION_SEND)

            try {
                val fileToShare = File(file.filePath)

                if (fileToShare.exists()) {
                    val mimeTypes = arrayOf("video/*")
                    intent.type = "video/*"

                    val contentUri = FileProvider.getUriForFile(
                        context,
                        "com.jalrovex.story_video_downloader.file_provider",
                        fileToShare
                    )
                    // The ClipData carries the URI alongside EXTRA_STREAM, so the read grant on
                    // the intent reaches the receiving app.
                    val clipData = ClipData(
                        file.fileName,
                        mimeTypes,
                        ClipData.Item(contentUri)
                    )

                    intent.clipData = clipData
                    intent.putExtra(Intent.EXTRA_STREAM, contentUri)

                    intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing File...")
                    intent.putExtra(Intent.EXTRA_TEXT, "Sharing File...")

                    // Assigning flags replaces every flag set earlier on this intent.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    context.startActivity(Intent.createChooser(intent, "Share File"))
                }
            } catch (e: ActivityNotFoundException) {
                // Only ActivityNotFoundException is caught here; other exceptions propagate to the
                // caller.
                showShortToast(context, "No application found to open this file.")
            }
        }
    }
}
