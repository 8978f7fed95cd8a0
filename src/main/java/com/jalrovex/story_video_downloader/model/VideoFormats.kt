/*
 * One entry of Data.videoFormats as parsed by Gson; every field is nullable, so any of the five
 * keys may be missing.
 */
package com.jalrovex.story_video_downloader.model

import com.google.gson.annotations.SerializedName

data class VideoFormats

    (

    @SerializedName("codecs") val codecs: String?,
    @SerializedName("mimeType") val mimeType: String?,
    @SerializedName("format") val format: String?,
    @SerializedName("qualityLabel") val qualityLabel: String?,
    @SerializedName("baseUrl") val baseUrl: String?

    )
