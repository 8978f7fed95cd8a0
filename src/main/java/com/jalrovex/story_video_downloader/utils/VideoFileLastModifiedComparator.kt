/*
 * Orders files newest first by comparing the second file's lastModified value against the first
 * file's.
 */
package com.jalrovex.story_video_downloader.utils

import java.io.File
import java.util.Comparator

class VideoFileLastModifiedComparator<T> : Comparator<File> {

    override fun compare(a: File, b: File): Int {
        return compareValues(b.lastModified(), a.lastModified())
    }
}
