/*
 * Reloads one ad when run: type 0 reloads the interstitial, and any other type reloads the
 * rewarded ad.
 */
package com.jalrovex.story_video_downloader.helper

class AdsReloadTask(private val applovinAdsManager: ApplovinAdsManager, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> applovinAdsManager.loadInterstitialAd();
            else -> applovinAdsManager.loadRewardedAd();
        }
    }
}
