/*
 * One image entry parsed by Gson from snake_case JSON keys such as image_id and thumb_url.
 */
package com.jalrovex.story_video_downloader.model

import com.google.gson.annotations.SerializedName

data class ImageDetectorResponse (
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("thumb_url") val thumbUrl: String?,
    @SerializedName("media_type") val mediaType: String?,
    @SerializedName("is_story") val isStory: Boolean?
)
