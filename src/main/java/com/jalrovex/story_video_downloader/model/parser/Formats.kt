package com.jalrovex.story_video_downloader.model.parser

/**
 * One downloadable format of a looked-up video: quality is "sd"/"hd" for progressive files,
 * formatNote "DASH video"/"DASH audio" for the separate streams, dimensions "<width>x<height>".
 */
data class Formats(
    var quality: String? = null,
    var formatNote: String? = null,
    var dimensions: String? = null,
    var fileSize: Long? = null,
    var url: String? = null
)
