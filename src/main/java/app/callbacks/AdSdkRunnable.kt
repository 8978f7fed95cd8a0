/*
 * Wraps one target object and an integer kind as a Runnable, so a single class can stand in for
 * many different deferred calls wherever a Runnable is accepted. When run, the kind selects one
 * static method on a library class, and the target is passed to that method. Nothing is returned
 * and no state is kept between runs. Kind and target are fixed at construction, so whoever builds
 * the runnable must pair them correctly.
 */
package app.callbacks

import android.webkit.WebView
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.exoplayer2.ui.b
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.chartboost.sdk.impl.c
import com.chartboost.sdk.impl.gd
import com.chartboost.sdk.impl.o9
import com.github.appintro.AppIntroBase
import com.inmobi.ads.InMobiAudio
import com.inmobi.media.A2
import com.inmobi.media.C1
import com.inmobi.media.G0
import com.inmobi.media.N
import com.inmobi.media.Q3
import com.inmobi.media.S1
import com.inmobi.media.S9
import com.inmobi.media.W9
import com.inmobi.media.X0
import com.inmobi.media.k_2

/**
 * Each kind casts target to its own type, so a mismatched target throws ClassCastException.
 * Unlisted kinds, including 0 to 4 and 14 to 19, reach the last branch and need a k_2 target.
 */
class AdSdkRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    /**
     * Runs on whichever thread calls run(). An exception from a cast or from the called method
     * goes straight to that caller.
     */
    override fun run() {
        when (kind) {
            5 -> AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            6 -> b.b(target as b)
            7 -> MessagingServiceImpl.b(target as AppLovinCommunicatorMessage)
            8 -> MaxNativeAdView.c(target as MaxNativeAdView)
            9 -> MaxAdPlacer.b(target as MaxAdPlacer)
            10 -> c.a(target as c)
            11 -> gd.a(target as gd)
            12 -> o9.a(target as o9)
            13 -> AppIntroBase.v(target as AppIntroBase)
            20 -> InMobiAudio.a(target as InMobiAudio)
            21 -> A2.a(target as A2)
            22 -> C1.a(target as C1)
            23 -> G0.a(target as G0)
            24 -> N.a(target as N)
            25 -> Q3.a(target as Q3)
            // Kind 26 is the one case whose target is a platform WebView rather than an instance
            // of the class whose method runs.
            26 -> S1.a(target as WebView)
            27 -> S9.a(target as S9)
            28 -> W9.a(target as W9)
            else -> X0.b(target as k_2)
        }
    }
}
