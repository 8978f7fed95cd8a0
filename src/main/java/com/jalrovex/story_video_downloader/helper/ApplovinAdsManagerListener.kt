/*
 * Callback through which ApplovinAdsManager hands a granted reward to its owner.
 */
package com.jalrovex.story_video_downloader.helper

import com.applovin.mediation.MaxReward

interface ApplovinAdsManagerListener {
    fun onUserRewarded(reward: MaxReward);
}
