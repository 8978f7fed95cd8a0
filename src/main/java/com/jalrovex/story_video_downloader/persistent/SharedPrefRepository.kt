package com.jalrovex.story_video_downloader.persistent

import android.content.Context
import android.content.SharedPreferences

import java.util.Calendar

class SharedPrefRepository(private val context: Context) {
    fun isProFeatureActive(): Boolean =
        context.getSharedPreferences("facebook_video_downloader", Context.MODE_PRIVATE)
            .getBoolean("proFeatureActivation", false)



    /**
     * Returns true on every sixth call, at most 25 times per day, and persists the counters on
     * every call that gets past the daily cap.
     */
    fun shouldShowInterstitialAd(): Boolean {
        val preferences = context.getSharedPreferences(
            "facebook_video_downloader", Context.MODE_PRIVATE
        )
        // Check if it's a new day and reset ad counters if needed
        resetAdCountersIfNewDay(preferences)

        var interstitialClicks = preferences.getInt("interstitialClicks", 0)
        var interstitialAdsShown = preferences.getInt("interstitialAdsShown", 0)
        val lastAdShown = preferences.getLong("lastInterstitialAdDate", 0)  // Default to 0 for first ad
        val maxInterstitialAdsPerDay = 25
        val clicksThreshold = 5

        // Return false if daily interstitial ad limit has been reached
        if (interstitialAdsShown >= maxInterstitialAdsPerDay) {
            return false
        }

        interstitialClicks++

        if (interstitialClicks > clicksThreshold ) {
            // Update counters for clicks and ads shown
            var editor = preferences.edit()
            editor.putInt("interstitialClicks", 0)
            editor.putInt("interstitialAdsShown", ++interstitialAdsShown)
            editor.putLong("lastInterstitialAdDate", System.currentTimeMillis())  // Update the last ad date
            editor.apply()

            return true
        }

        // Update the click count for the next time
        val editor = preferences.edit()
        editor.putInt("interstitialClicks", interstitialClicks)
        editor.apply()

        return false
    }

    companion object {
        /**
         * Clears the daily shown counts when the day of year differs from the stored reset day.
         */
        private fun resetAdCountersIfNewDay(preferences: SharedPreferences) {
            val lastResetDate = preferences.getLong("lastAdResetDate", 0)
            val currentDate = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = lastResetDate

            // Check if the current date is different from the last reset date
            val lastCheckedDay = calendar[Calendar.DAY_OF_YEAR]
            calendar.timeInMillis = currentDate
            val currentDay = calendar[Calendar.DAY_OF_YEAR]

            if (currentDay != lastCheckedDay) {
                val editor = preferences.edit()
                editor.putInt("interstitialAdsShown", 0)
                editor.putInt("rewardAdsShown", 0)
                editor.putLong("lastAdResetDate", currentDate)
                editor.apply()
            }
        }
    }
}
