package com.jalrovex.story_video_downloader.utils

import java.io.File
import java.io.FileFilter

/**
 * Entries must be lowercase and have no leading dot, since the extension is lowercased before
 * lookup; directories are always rejected.
 */
class SupportedExtensionFilter(private val supportedExtensions: Set<String?>) : FileFilter {
    override fun accept(file: File): Boolean {
        // Check if the file is a regular file and ends with one of the supported extensions.
        if (file.isFile) {
            val fileExtension = file.extension.lowercase()
            return supportedExtensions.contains(fileExtension)
        }
        return false
    }
}
