/*
 * Sorts files newest first: compare passes its arguments in swapped order, so a larger
 * lastModified value comes first.
 */
package com.jalrovex.story_video_downloader.utils

import java.io.File
import java.util.Comparator

class MediaFileLastModifiedComparator<T> : Comparator<File> {
    override fun compare(file1: File, file2: File): Int {
        return compareValues(file2.lastModified(), file1.lastModified())
    }
}
