/*
 * Wraps a detector reply: a response flag, a message and a list of Data entries.
 */
package com.jalrovex.story_video_downloader.model

import com.google.gson.annotations.SerializedName

data class DetectorResponse(

        @SerializedName("response") val response: Boolean?,
        @SerializedName("message") val message: String?,
        @SerializedName("data") val data: ArrayList<Data>,

        )
