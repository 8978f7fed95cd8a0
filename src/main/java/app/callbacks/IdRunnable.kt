/*
 * Packages a deferred single-argument call as a Runnable, so it can be posted to an executor or
 * handler and run later. At run time the selector picks a target and the payload is cast to that
 * target's type, so a wrong pairing surfaces as a ClassCastException only when run() executes. The
 * payload is declared non-null, so every branch receives a real object. Branches either hand the
 * payload to a static helper or call a method on it directly, such as the dialog animation setup,
 * the fragment's pro UI update or the Unity initialization callback. Any selector outside 0 to 28,
 * negatives included, reaches the OMInjector branch.
 */
package app.callbacks

import com.ironsource.environment.thread.IronSourceThreadManager
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.jalrovex.story_video_downloader.view.dialog.ImageDownloaderDialog
import com.jalrovex.story_video_downloader.view.dialog.RewardDialog
import com.jalrovex.story_video_downloader.view.dialog.VideoDownloaderDialog
import com.jalrovex.story_video_downloader.view.dialog.VideoFileDialog
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import org.json.JSONObject
import java.util.concurrent.CountDownLatch

/** Runs one of several single-argument callbacks, chosen by [selector], on [payload]. */
class IdRunnable(
    val payload: Any,
    val selector: Int
) : Runnable {
    override fun run() {
        when (selector) {
            0 -> com.inmobi.media.X0.b(payload as String)
            1 -> com.inmobi.media.b.b(payload as com.inmobi.media.b)
            2 -> com.inmobi.media.b1.a(payload as com.inmobi.media.b1)
            3 -> com.inmobi.media.bc.a(payload as com.inmobi.media.bc)
            4 -> com.inmobi.media.f0.a(payload as com.inmobi.media.g0)
            5 -> com.inmobi.media.i1.a(payload as com.inmobi.media.i1)
            6 -> com.inmobi.media.k1.a(payload as com.inmobi.media.k1)
            // This cast is unchecked because of erasure: only the List type is verified, and the
            // elements are never inspected here.
            7 -> com.inmobi.media.l2.a(payload as List<Nothing>)
            8 -> com.inmobi.media.t6.a(payload as com.inmobi.media.t6)
            9 -> com.inmobi.media.u9.b(payload as JSONObject)
            10 -> com.inmobi.media.vc.a(payload as com.inmobi.media.wc)
            11 -> com.inmobi.unifiedId.InMobiUnifiedIdService.a(payload as com.inmobi.unifiedId.InMobiUserDataModel)
            12 -> com.inmobi.unifiedId.InMobiUnifiedIdService.b(payload as com.inmobi.unifiedId.InMobiUnifiedIdInterface)
            13 -> IronSourceThreadManager.c(payload as CountDownLatch)
            14 -> LevelPlayNativeAd.d(payload as LevelPlayNativeAd)
            // Selectors 15 to 18 all call applyWindowAnimations, each on a different dialog type, so
            // the selector alone decides which cast applies.
            15 -> (payload as ImageDownloaderDialog).applyWindowAnimations()
            16 -> (payload as RewardDialog).applyWindowAnimations()
            17 -> (payload as VideoDownloaderDialog).applyWindowAnimations()
            18 -> (payload as VideoFileDialog).applyWindowAnimations()
            // The fragment itself is the argument, so whichever thread executes this Runnable is
            // the one that touches its UI.
            19 -> MenuFragment.updateProUI(payload as MenuFragment)
            20 -> UnityAdsImplementation.a(payload as IUnityAdsTokenListener)
            21 -> BiddingBaseManager.a(payload as BiddingBaseManager)
            22 -> ShowOperationState.c(payload as ShowOperationState)
            23 -> BannerView.a(payload as BannerView)
            24 -> ScarBannerContainer.a(payload as ScarBannerContainer)
            // The listener's completion callback is invoked directly, on the thread that runs this
            // Runnable, not on one the Unity SDK picks.
            25 -> (payload as IUnityAdsInitializationListener).onInitializationComplete()
            26 -> AnalyticsClient.c(payload as VungleThreadPoolExecutor)
            27 -> BaseAd.b(payload as BaseAd)
            28 -> BaseAdLoader.a(payload as BaseAdLoader)
            else -> OMInjector.a(payload as OMInjector)
        }
    }
}
