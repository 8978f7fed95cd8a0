/*
 * Routes callbacks from a player listener set, a billing client's product and consume listeners, a
 * navigation bar and one SDK interface through one class holding two untyped values. Each entry
 * point casts first and second to the types it expects, so the constructor arguments must match
 * the interface the object is registered for; a mismatch surfaces as a ClassCastException only
 * when the callback fires. The billing paths post their results to the main looper rather than
 * returning them.
 */
package app.dispatch

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.chartboost.sdk.impl.e2
import com.chartboost.sdk.impl.h0
import com.chartboost.sdk.impl.ld
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.material.navigation.NavigationBarView
import com.limurse.iap.BillingService
import com.limurse.iap.DataWrappers
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.extensions.shareText
import com.jalrovex.story_video_downloader.interfaces.VideoDownloaderListener
import com.jalrovex.story_video_downloader.model.Data
import com.jalrovex.story_video_downloader.model.ImageDetectorResponse
import com.jalrovex.story_video_downloader.view.dialog.ImageDownloaderDialog
import com.jalrovex.story_video_downloader.view.dialog.VideoDownloaderDialog
import com.jalrovex.story_video_downloader.view.ui.activities.VideoPlayerActivity
import app.callbacks.DualArgRunnable

// Shared callback for several interfaces; kind picks the behaviour, first and second hold the captured values.
class ActionCallback(val kind: Int, val first: Any?, val second: Any?) :
    ld.b, ListenerSet.Event<Any>, ProductDetailsResponseListener,
    ConsumeResponseListener, NavigationBarView.OnItemSelectedListener {

    /**
     * Ignores kind and always forwards both captured values to h0.a, so it only works for
     * instances built with an h0 and an e2.
     */
    override fun a() {
        h0.a(first as h0, second as e2)
    }

    /**
     * Kinds 4, 7, 8 and 11 each pick one callback, and any other kind reports audio attributes, so second
     * must match the kind.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            4 -> (listener as AnalyticsListener).onMetadata(first as AnalyticsListener.EventTime, second as Metadata)
            7 -> {
                (listener as AnalyticsListener).onVideoSizeChanged(first as AnalyticsListener.EventTime, second as VideoSize)
                // Also fires the older size callback, unpacking the VideoSize into width, height,
                // rotation and pixel ratio; the casts on the line above smart-cast listener, first
                // and second here.
                listener.onVideoSizeChanged(first, second.width, second.height, second.unappliedRotationDegrees, second.pixelWidthHeightRatio)
            }
            8 -> (listener as AnalyticsListener).onTracksChanged(first as AnalyticsListener.EventTime, second as Tracks)
            11 -> (listener as AnalyticsListener).onPlaybackParametersChanged(first as AnalyticsListener.EventTime, second as PlaybackParameters)
            else -> (listener as AnalyticsListener).onAudioAttributesChanged(first as AnalyticsListener.EventTime, second as AudioAttributes)
        }
    }

    /**
     * Runs after a consume attempt; s is not read, and the purchase goes through BillingService.g
     * on both branches before being posted.
     */
    override fun e(result: BillingResult, s: String) {
        val service = first as BillingService
        val purchase = second as Purchase
        // Only 0 in result.a takes the success path, whose posted runnable receives false and 1;
        // any other value is logged with result.b and posted on the failure path.
        if (result.a == 0) {
            Handler(Looper.getMainLooper()).post(com.limurse.iap.a_2(service, BillingService.g(purchase), false, 1))
        } else {
            Log.d("GoogleBillingService", "Handling consumables : Error during consumption attempt -> ${result.b}")
            Handler(Looper.getMainLooper()).post(androidx.room.e(service, BillingService.g(purchase), 29, result.a))
        }
    }

    /**
     * Merges the fetched details into service.l, converts every entry to lists of wrapper objects
     * and posts the map; done() runs whether or not result.a is 0.
     */
    override fun a(result: BillingResult, list: ArrayList<Any?>) {
        val service = first as BillingService
        val done = second as () -> Unit
        if (result.a == 0) {
            Handler(Looper.getMainLooper()).post(com.limurse.iap.b(service, true, result.a))
            // putAll overwrites entries with the same c key and keeps earlier keys, so the map
            // built below covers every product fetched so far, not only this list.
            service.l.putAll(list.associateBy { (it as ProductDetails).c })
            // Prices arrive in micros.
            service.l.map {
                // For "subs" entries only the first offer's phases are used; with no offer or no
                // phases the key maps to an empty list rather than being dropped.
                if (it.value != null && (it.value as ProductDetails).d == "subs") {
                    it.key to (((it.value as ProductDetails).i?.getOrNull(0) as ProductDetails.SubscriptionOfferDetails?)?.b?.a?.map { phase ->
                        val pricingPhase = phase as ProductDetails.PricingPhase
                        // Each pricing phase becomes one wrapper; b is divided by 1,000,000, so
                        // 4990000 becomes 4.99.
                        DataWrappers.ProductDetails(
                            (it.value as ProductDetails).e,
                            (it.value as ProductDetails).f,
                            pricingPhase.a,
                            pricingPhase.b.toDouble() / 1_000_000,
                            pricingPhase.c,
                            pricingPhase.e,
                            pricingPhase.d,
                            pricingPhase.f
                        )
                    } ?: emptyList())
                } else if (it.value != null) {
                    // Other products get a single wrapper built from a(); if a() is null the price
                    // fields are null too, the two phase-only slots stay null and the last slot is
                    // always 3.
                    val productDetails = listOf(
                        DataWrappers.ProductDetails(
                            (it.value as ProductDetails).e,
                            (it.value as ProductDetails).f,
                            (it.value as ProductDetails).a()?.a,
                            (it.value as ProductDetails).a()?.b?.toDouble()?.div(1_000_000),
                            (it.value as ProductDetails).a()?.c,
                            null,
                            null,
                            3
                        )
                    )
                    it.key to productDetails
                } else {
                    // Null values yield null pairs, which filterNotNull removes, so keys stored
                    // with null details are missing from the posted map.
                    null
                }
            }.filterNotNull().toMap().also {
                Handler(Looper.getMainLooper()).post(DualArgRunnable(17, service, it))
            }
        }
        done()
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Kind 18 treats first and second as an image result and its dialog; every other kind
        // assumes a video dialog and its data.
        when (kind) {
            18 -> {
                val response = first as ImageDetectorResponse
                val dialog = second as ImageDownloaderDialog
                when (menuItem.itemId) {
                    R.id.mnuDownload -> {
                        // Without a thumbnail URL no download starts, but the dialog still closes
                        // through f(); imageId is force-unwrapped and throws if null.
                        if (response.thumbUrl != null) {
                            (dialog.activity as VideoDownloaderListener).onDownloadStarted(
                                response.imageId!!,
                                response.thumbUrl,
                                ".jpg"
                            )
                        }
                        dialog.f()
                    }
                    R.id.mnuCancel -> dialog.f()
                }
            }
            else -> {
                val videoDialog = first as VideoDownloaderDialog
                val videoInfo = second as Data
                when (menuItem.itemId) {
                    // Play only starts the player activity with the id and source as extras and
                    // does not call f(), so the dialog stays open.
                    R.id.mnuPlay -> {
                        videoDialog.startActivity(
                            Intent(
                                videoDialog.requireContext(),
                                VideoPlayerActivity::class.java
                            ).apply {
                                putExtra("videoId", videoInfo.videoId)
                                putExtra("videoUrl", videoInfo.src)
                            }
                        )
                    }
                    R.id.mnuDownload -> {
                        // The null check on src gates the download while videoId is still
                        // force-unwrapped; f() runs afterwards either way.
                        if (videoInfo.src != null) {
                            (videoDialog.activity as VideoDownloaderListener).onDownloadStarted(
                                videoInfo.videoId!!,
                                videoInfo.src!!,
                                ".mp4"
                            )
                        }
                        videoDialog.f()
                    }
                    R.id.mnuShare -> {
                        // Share and copy build the same link from videoId; share closes the dialog
                        // first, while copy closes it after writing the clip labelled STORY_VID.
                        videoDialog.f()
                        videoDialog.requireContext().shareText("https://www.facebook.com/video.php?v=${videoInfo.videoId}")
                    }
                    R.id.mnuCopyLink -> {
                        (videoDialog.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                            .setPrimaryClip(ClipData.newPlainText("STORY_VID", "https://www.facebook.com/video.php?v=${videoInfo.videoId}"))
                        videoDialog.f()
                    }
                    R.id.mnuCancel -> videoDialog.f()
                }
            }
        }
        // Returning false in every branch tells the navigation bar not to show the tapped item as
        // selected.
        return false
    }
}
