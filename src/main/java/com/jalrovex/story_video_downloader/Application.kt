/*
 * Sets up the process at launch. It starts Koin with the view-model and persistence modules, and
 * then, unless the stored pro flag is set, initializes the AppLovin SDK and builds an app-open ad
 * manager once the SDK reports ready. It then starts the embedded Python runtime. The manager
 * loads an ad, shows it when the process returns to the foreground and the ad is ready, and loads
 * a new ad after each hide or failed display.
 */
package com.jalrovex.story_video_downloader

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.chaquo.python.Python
import com.chaquo.python.android.AndroidPlatform
import com.jalrovex.story_video_downloader.di.persistenceModule
import com.jalrovex.story_video_downloader.di.viewModelModule
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class Application : android.app.Application() {

    /**
     * Resolved lazily on first access, so Koin must already be started when the pro check reads
     * it.
     */
    private val prefRepository: SharedPrefRepository by inject()

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@Application)
            modules(viewModelModule)
            modules(persistenceModule)
        }

        // When the pro feature is active, the ad SDK is never initialized and no app-open ads are
        // loaded or shown.
        if (!prefRepository.isProFeatureActive()) {
            val initConfig = AppLovinSdkInitializationConfiguration
                .builder("YOUR_APPLOVIN_SDK_KEY", this)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build()

            AppLovinSdk.getInstance(this).initialize(initConfig) {
                // The manager is not kept in a field. The process lifecycle observer it registers
                // keeps its ad object reachable.
                AppOpenManager()
            }
        }

        // Chaquopy allows only one start per process, so the check skips starting again if Python
        // is already running.
        if (!Python.isStarted()) {
            Python.start(AndroidPlatform(this))
        }
    }


    inner class AppOpenManager : MaxAdListener {

        val appContext: Context
        val appOpenAd: MaxAppOpenAd

        init {
            appContext = this@Application
            appOpenAd = MaxAppOpenAd("YOUR_AD_UNIT_ID", this@Application)
            appOpenAd.setListener(this@AppOpenManager)
            // Show the app open ad when the app comes to the foreground. Added once the ad is set,
            // since an app already in the foreground gets ON_START at once.
            ProcessLifecycleOwner.get().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START && appOpenAd.isReady) {
                    appOpenAd.showAd()
                }
            })

            // Load the first ad
            appOpenAd.loadAd()
        }

        override fun onAdLoaded(maxAd: MaxAd) {}

        override fun onAdDisplayed(maxAd: MaxAd) {}

        override fun onAdHidden(maxAd: MaxAd) { // App open ad is hidden. Load another ad
            appOpenAd.loadAd()
        }

        override fun onAdClicked(maxAd: MaxAd) {}

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

        override fun onAdDisplayFailed(maxAd: MaxAd, error: MaxError) { // App open ad failed to display. Load another ad
            appOpenAd.loadAd()
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
