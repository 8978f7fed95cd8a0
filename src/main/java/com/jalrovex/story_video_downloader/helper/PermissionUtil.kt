package com.jalrovex.story_video_downloader.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

/**
 * Notifications need a runtime grant only from Tiramisu on, and storage read/write only below it.
 */
class PermissionUtil(private val context: Context) {

    /**
     * These are lambdas, so each check reads the current grant state instead of the state at
     * construction.
     */
    val isNotificationPermissionGranted: () -> Boolean = {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // No permission required for SDK versions below Tiramisu, so return true.
            true
        } else {
            // For SDK version Tiramisu and above, check notification permission.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    val isReadPermissionGranted: () -> Boolean = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For SDK version Tiramisu and above, no READ_EXTERNAL_STORAGE needed, so return true.
            true
        } else {
            // For SDK versions below Tiramisu, check read permission.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
    val isWritePermissionGranted: () -> Boolean = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For SDK version Tiramisu and above, no WRITE_EXTERNAL_STORAGE needed, so return true.
            true
        } else {
            // For SDK versions below Tiramisu, check write permission.
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun requestNotificationPermission(permissionLauncher: ActivityResultLauncher<String>) {
        val isPermissionGranted = isNotificationPermissionGranted()
        // Launches only when not granted on Tiramisu or later. Otherwise nothing is launched and
        // the launcher's callback never fires.
        if (!isPermissionGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun requestReadPermission(permissionLauncher: ActivityResultLauncher<String>) {
        val isPermissionGranted = isReadPermissionGranted()
        // Launches only below Tiramisu, and only when READ_EXTERNAL_STORAGE is not yet granted.
        if (!isPermissionGranted && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    fun requestWritePermission(permissionLauncher: ActivityResultLauncher<String>) {
        val isPermissionGranted = isWritePermissionGranted()
        // The check returns true on Tiramisu and later, so this can only launch on older versions.
        if (!isPermissionGranted) {
            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
