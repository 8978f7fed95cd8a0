/*
 * One media entry parsed by Gson, each property read from the JSON key in its SerializedName.
 */
package com.jalrovex.story_video_downloader.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep the defaults: null, or an empty videoFormats list.
 */
data class Data(
    @SerializedName("videoID") var videoId: String? = null,
    @SerializedName("src") var src: String? = null,
    @SerializedName("audioSrc") var audioSrc: String? = null,
    @SerializedName("playbackIsLiveStreaming") var playbackIsLiveStreaming: String? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("thumbnail") var thumbnail: String? = null,
    @SerializedName("videoFormats") var videoFormats: ArrayList<VideoFormats> = arrayListOf()
)
