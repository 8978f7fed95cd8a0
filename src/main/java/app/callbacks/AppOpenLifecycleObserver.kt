/*
 * Shows or loads the app-open ad when the app starts. On each ON_START it takes the ad held by the
 * target manager, and only once the AppLovin SDK reports initialized, shows the ad if it is ready
 * or asks it to load otherwise.
 */
package app.callbacks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.applovin.sdk.AppLovinSdk
import com.jalrovex.story_video_downloader.Application

// Lifecycle observer; every kind drives the app-open ad.
class AppOpenLifecycleObserver(val target: Any, val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // Only an else branch exists, so every kind casts target to the app-open manager, and any
        // other target throws ClassCastException.
        when (kind) {
            else -> {
                val appOpenManager = target as Application.AppOpenManager
                if (event == Lifecycle.Event.ON_START) {
                    // With no ad held, the start event is ignored.
                    appOpenManager.appOpenAd?.let { appOpenAd ->
                        val isInitialized = AppLovinSdk.getInstance(appOpenManager.appContext).isInitialized
                        // Until the SDK is initialized, a start event neither shows nor loads the
                        // ad.
                        if (isInitialized) {
                            if (appOpenAd.isReady) {
                                appOpenAd.showAd("YOUR_AD_UNIT_ID")
                            } else {
                                appOpenAd.loadAd()
                            }
                        }
                    }
                }
            }
        }
    }
}
