package com.jalrovex.story_video_downloader.inhouseads

/**
 * Data class representing a single banner ad item.
 * Used by the carousel Recycler View.
 */
data class BannerAd(
    val appIconUrl: String, // URL for the app icon (used by Glide)
    val title: String,
    val description: String,
    val appLink: String // Link to the advertised app
)
