/*
 * Holds fixed app-wide data in a companion object: a list of developer contact addresses and the
 * in-house banner entries.
 */
package com.jalrovex.story_video_downloader.utils

import com.jalrovex.story_video_downloader.inhouseads.BannerAd

class Constants {
    companion object {
        val developerEmails = arrayOf("developer@example.com")

        /**
         * Three read-only entries, each built from an image link, a title, a one-line description
         * and a store page link, in that order.
         */
        val bannerAds = listOf(
            BannerAd(
                "https://images.example/reels_video_downloader.png",
                "Reels Video Downloader",
                "Download Instagram reels, stories, and public or private videos while scrolling",
                "https://play.google.com/store/apps/details?id=com.example.reels_video_downloader"
            ),
            BannerAd(
                "https://images.example/tiktok_video_downloader.png",
                "SnapTik Video Downloader",
                "Download any private or public videos or sliders you like on TikTok",
                "https://play.google.com/store/apps/details?id=com.example.tiktok_video_downloader"
            ),
            BannerAd(
                "https://images.example/threads_video_downloader.png",
                "Threads Video Downloader",
                "Download, share, or repost your favorite content from Threads in just a few taps.",
                "https://play.google.com/store/apps/details?id=com.example.threads_video_downloader"
            )
        )
    }
}
