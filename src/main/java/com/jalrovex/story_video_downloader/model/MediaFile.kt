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

    // Equal to every other MediaFile, so every one has the same hash.
    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "MediaFile(name=null, path=null, size=null, lastModified=0, thumbnail=null)"
    }
}
