/*
 * Holds one question with its answers; T appears in no property.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

data class QNA<out T : Any>(
    val question : String,
    val answers: List<String>,
)
