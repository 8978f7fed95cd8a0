package com.jalrovex.story_video_downloader.model

class MediaFile {
    /**
     * Having no fields, every MediaFile equals every other MediaFile.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaFile) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "MediaFile(name=null, path=null, size=null, lastModified=0, thumbnail=null)"
    }
}
