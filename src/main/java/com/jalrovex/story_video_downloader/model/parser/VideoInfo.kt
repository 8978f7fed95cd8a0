package com.jalrovex.story_video_downloader.model.parser

/**
 * A video looked up by link_parser.get_private_info; the JSON keys are the property names.
 */
data class VideoInfo(
    var videoId: String? = null,
    var title: String? = null,
    var thumbnail: String? = null,
    var fileSize: String? = null,
    var videoUrl: String? = null,
    var videoName: String? = null,
    var link: String? = null,
    var formats: ArrayList<Formats>? = null
)
