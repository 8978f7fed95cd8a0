/*
 * Loads and shows an interstitial and a rewarded ad through the AppLovin MAX SDK and keeps each
 * one reloaded. Building the manager starts both loads. Each ad's listener resets its retry
 * counter on a successful load and reloads the ad once a shown ad is hidden. After a failed load
 * it posts a delayed AdsReloadTask on the main looper. Callers go through the two show methods,
 * which report whether an ad was ready, and rewards are passed on to the
 * ApplovinAdsManagerListener. BannerAdsListener is separate: it only toggles a banner container's
 * visibility.
 */
package com.jalrovex.story_video_downloader.helper

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class ApplovinAdsManager(
    private val context: Activity,
    private val listener: ApplovinAdsManagerListener
) {

    private lateinit var interstitialAd: MaxInterstitialAd
    private lateinit var rewardedAd: MaxRewardedAd
    /**
     * Counts failed loads in a row for each format and is reset to 0 on a successful load; it is
     * kept as a Double so it feeds min and pow directly.
     */
    private var interstitialRetryAttempt = 0.0
    private var rewardedRetryAttempt = 0.0

    /**
     * Both loads start as soon as the manager is built, so both lateinit fields are assigned from
     * then on.
     */
    init {
        loadInterstitialAd()
        loadRewardedAd()
    }

    fun loadInterstitialAd() {
        // Each call builds a new interstitial and replaces the previous reference and its
        // listener; the previous one is destroyed first.
        if (this::interstitialAd.isInitialized) interstitialAd.destroy()
        interstitialAd = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", context)
        interstitialAd.setListener(InterstitialAdsListener())
        interstitialAd.loadAd()
    }

    /**
     * Gets the rewarded ad from MaxRewardedAd.getInstance for this unit and activity, sets a fresh
     * listener and starts a load; AdsReloadTask calls this for any nonzero type.
     */
    fun loadRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", context)
        rewardedAd.setListener(RewardAdsListener())
        rewardedAd.loadAd()
    }

    /**
     * loaded runs right after showAd is called, not when the ad is actually displayed; failed runs
     * when no interstitial is ready, and no new load is started here.
     */
    fun showInterstitialAd(loaded: () -> Unit, failed: () -> Unit) {
        if ((this::interstitialAd.isInitialized) && interstitialAd.isReady) {
            interstitialAd.showAd(context)
            loaded()
        } else {
            failed()
        }
    }

    /**
     * Returns true only when a ready rewarded ad was handed to showAd; the reward itself arrives
     * later through onUserRewarded.
     */
    fun showRewardedAd(): Boolean {
        if ((this::rewardedAd.isInitialized) && rewardedAd.isReady) {
            rewardedAd.showAd(context)
            return true
        }
        return false
    }

    inner class InterstitialAdsListener : MaxAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            interstitialRetryAttempt = 0.0
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            // no implementation
        }

        /**
         * Hiding the shown interstitial starts a fresh load, so the next show can find a ready ad.
         */
        override fun onAdHidden(maxAd: MaxAd) {
            loadInterstitialAd()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            // no implementation
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Interstitial ad failed to load. We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds).
            interstitialRetryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, interstitialRetryAttempt)).toLong())
            // The delay is 2^attempt seconds: attempts 1, 2 and 3 wait 2000, 4000 and 8000 ms, and
            // attempt 7 and later stay at the cap. Type 0 makes the task reload the interstitial.
            Handler(Looper.getMainLooper()).postDelayed(AdsReloadTask(this@ApplovinAdsManager, 0), delayMillis)
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            // no implementation
        }
    }

    inner class RewardAdsListener : MaxRewardedAdListener {
        override fun onAdLoaded(maxAd: MaxAd) {
            rewardedRetryAttempt = 0.0
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            // no implementation
        }

        override fun onAdHidden(maxAd: MaxAd) {
            loadRewardedAd()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            // no implementation
        }

        /**
         * Hands the reward to the owner's listener; this is the only event the manager forwards
         * outside itself.
         */
        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            listener.onUserRewarded(maxReward)
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Rewarded ad failed to load. We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds).
            rewardedRetryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, rewardedRetryAttempt)).toLong())
            // Uses the same backoff as the interstitial but with its own counter; type 1 makes the
            // task call loadRewardedAd.
            Handler(Looper.getMainLooper()).postDelayed(AdsReloadTask(this@ApplovinAdsManager, 1), delayMillis)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // no implementation
        }
    }

    /**
     * Nested rather than inner, so it holds no manager reference. It shows the container on load
     * or display, and sets it to GONE on a load failure, hide or display failure, so a missing
     * banner takes no space.
     */
    class BannerAdsListener(private val container: LinearLayout) : MaxAdViewAdListener {

        override fun onAdLoaded(maxAd: MaxAd) {
            container.visibility = View.VISIBLE
        }

        override fun onAdLoadFailed(maxAdUnitId: String, error: MaxError) {
            container.visibility = View.GONE
        }

        override fun onAdClicked(maxAd: MaxAd) {
            // no implementation
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            container.visibility = View.VISIBLE
        }

        override fun onAdHidden(maxAd: MaxAd) {
            container.visibility = View.GONE
        }

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) {
            container.visibility = View.GONE
        }

        override fun onAdExpanded(maxAd: MaxAd) {
            // no implementation
        }

        override fun onAdCollapsed(maxAd: MaxAd) {
            // no implementation
        }
    }
}
