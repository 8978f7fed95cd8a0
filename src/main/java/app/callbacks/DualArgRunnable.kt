/*
 * Packages a deferred two-argument call as a Runnable, so it can be posted to an executor or
 * handler and run later. The selector picks the branch, and both nullable arguments are cast to
 * that branch's types only when run() executes, so a mismatched pairing fails at run time rather
 * than at construction. Most branches forward straight to a static SDK helper. Selectors 17, 18
 * and 19 carry their own logic: listener fan-out, a text update and click counting. Any selector
 * outside 0 to 28, negatives included, reaches the FilePreferences branch.
 */
package app.callbacks

import android.content.Context
import android.view.View
import android.view.WindowInsets
import com.inmobi.media.J1
import com.inmobi.media.L7
import com.inmobi.media.O7
import com.inmobi.media.W7
import com.inmobi.media.j7
import com.inmobi.media.ja
import com.inmobi.media.k3
import com.inmobi.media.k7
import com.inmobi.media.ma
import com.inmobi.media.qb
import com.inmobi.media.t5
import com.inmobi.media.x8
import com.inmobi.media.y5
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.limurse.iap.DataWrappers
import com.limurse.iap.IBillingService
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment
import com.potyvideo.library.utils.DoubleClick
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.VungleError
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.network.TpatSender
import com.vungle.ads.internal.persistence.FilePreferences
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import org.json.JSONObject
import java.io.Serializable
import java.util.concurrent.CountDownLatch

/** Runs one of several two-argument callbacks, chosen by [selector], on [first] and [second]. */
class DualArgRunnable(
    val selector: Int,
    val first: Any?,
    val second: Any?
) : Runnable {
    override fun run() {
        when (selector) {
            0 -> ja.a(first as ja, second as ma)
            // Because of generic erasure this cast checks only that the value is a Map, so keys or
            // values of the wrong type fail later, inside the callee. A cast to a non-null type
            // such as Context throws if the argument is null.
            1 -> k3.a(first as Map<String?, String?>, second as Context)
            // The cast to Int? lets a null first argument through to the callee.
            2 -> k3.a(first as Int?, second as Context)
            3 -> k3.b(first as WindowInsets, second as Context)
            4 -> k7.a(first, second as k7)
            5 -> com.inmobi.media.o0.a(first as j7, second as com.inmobi.media.w0)
            6 -> t5.a(first as t5, second as W7)
            7 -> com.inmobi.media.w0.a(first as com.inmobi.media.w0, second as JSONObject)
            8 -> com.inmobi.media.w0.a(first as Context, second as com.inmobi.media.w0)
            9 -> com.inmobi.media.w0.a(first as com.inmobi.media.w0, second as qb)
            10 -> x8.a(first as L7, second as O7)
            11 -> y5.a(first as y5, second as J1)
            // The String? cast accepts null, and a null value is passed on as is.
            12 -> InMobiSdk.c(first as SdkInitializationListener, second as String?)
            13 -> IronSourceThreadManager.b(first as Runnable, second as CountDownLatch)
            14 ->
                LevelPlayNativeAd.b(
                    first as LevelPlayNativeAd,
                    second as IronSourceError?
                )

            15 -> com.ironsource.sdk.controller.v.i(first as com.ironsource.sdk.controller.v, second as String?)
            16 -> com.ironsource.sdk.controller.v.r.a(first as com.ironsource.sdk.controller.v.r, second as String?)
            17 -> {
                val billingService = first as IBillingService
                val productDetails = second as Map<String?, DataWrappers.ProductDetails?>
                // The same map goes first to every element of b and then to every element of c, in
                // iteration order. An exception from any listener stops the remaining
                // notifications.
                for (purchaseServiceListener in billingService.b) {
                    purchaseServiceListener.e(productDetails)
                }
                for (subscriptionServiceListener in billingService.c) {
                    subscriptionServiceListener.e(productDetails)
                }
            }

            18 -> {
                val productDetails = (first as DataWrappers.ProductDetails?)
                val fragment = (second as MenuFragment)
                try {
                    // When productDetails is null, the safe call yields null and the template
                    // renders the text as "null/". Any exception thrown while reaching the binding
                    // or setting the text is caught and ignored, so run() still returns normally.
                    fragment.binding.titleText.text = "${productDetails?.c}/"
                } catch (e: Exception) {
                }
            }

            19 -> {
                val doubleClick = (first as DoubleClick)
                val view = second as View?
                if (doubleClick.f >= 2) {
                    doubleClick.b.b(view)
                }
                if (doubleClick.f == 1) {
                    doubleClick.b.a(view)
                }
                // The reset runs on every path, so each run starts counting from zero whichever
                // callback fired.
                doubleClick.f = 0
            }

            20 -> BiddingBaseManager.b(first as BiddingBaseManager, second as String?)
            21 -> BiddingBaseManager.c(first as BiddingBaseManager, second as BiddingSignals?)
            22 -> ShowOperationState.a(
                first as ShowOperationState,
                second as UnityAds.UnityAdsShowCompletionState?
            )

            23 -> ShowOperationState.b(first as ShowOperationState, second as String?)
            24 -> Store.a(first as Int?, second as String?)
            25 -> `BannerAdImpl$adPlayCallback$1`.e(first as BannerAdImpl, second as VungleError?)
            26 -> VungleInitializer.a(first as VungleInitializer, second as VungleError?)
            27 ->
                `BaseAdLoader$assetDownloadListener$1`.b(
                    first as BaseAdLoader,
                    second as DownloadRequest?
                )

            28 -> TpatSender.b(first as TpatSender, second as String?)
            else -> FilePreferences.a(first as FilePreferences, second as Serializable?)
        }
    }
}
