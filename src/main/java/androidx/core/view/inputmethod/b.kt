package androidx.core.view.inputmethod

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Display
import android.view.MenuItem
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import com.applovin.impl.tl
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.jalrovex.story_video_downloader.Application
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.extensions.shareText
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.interfaces.VideoDownloaderListener
import com.jalrovex.story_video_downloader.view.ui.activities.VideoPlayerActivity
import com.jalrovex.story_video_downloader.view.ui.fragment.SearchFragment
import com.vungle.ads.BannerView
import com.vungle.ads.NativeAd
import com.vungle.ads.VungleBannerView
import com.vungle.ads.internal.ImpressionTracker
import com.vungle.ads.internal.platform.AndroidPlatform
import okhttp3.Call
import okhttp3.EventListener

/**
 * One object serves many single-method interfaces. Each override casts target to the type that
 * interface expects. execute() and onImpression() also switch on kind, so target and kind must
 * agree.
 */
class b(
    val target: Any,
    val kind: Int
) : InputConnectionCompat.OnCommitContentListener,
    Function<Any?, Any?>, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, CanvasCompat.CanvasOperation,
    AppLovinSdk.SdkInitializationListener, NavigationBarView.OnItemSelectedListener,
    ImpressionTracker.ImpressionListener, OnSuccessListener<Any?>, EventListener.Factory {
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var bundle = opts
        // With flag bit 1 on API 25 and later, permission must be granted before the content is
        // forwarded. If the request throws, false reports the content as not taken.
        if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                inputContentInfo.a.c()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            val inputContentInfo2 = inputContentInfo.a.a() as Parcelable
            // The caller's opts bundle is copied rather than changed. A new one is made when none
            // was given.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo2)
        }
        val clipDataDescription = inputContentInfo.a.description
        val contentInfo = inputContentInfo.a
        val opt = ClipData.Item(contentInfo.b())
        val clip = ClipData(clipDataDescription, opt)
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.d(contentInfo.d())
        builder.b(bundle)
        // true only when ViewCompat.v returns null.
        return ViewCompat.v(view, builder.a()) == null
    }

    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.C(target as Function<*, *>, input as tl)
    }

    /**
     * Multiplying before dividing keeps sub-second precision. For example, timeUs 2,000,000 with e
     * 44,100 gives 88,200 before Util.l is applied with bounds 0 and j - 1.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        val flacStreamMetadata = target as FlacStreamMetadata
        return Util.l(
            timeUs * flacStreamMetadata.e / 1000000L,
            0L,
            flacStreamMetadata.j - 1L
        )
    }

    override fun run(canvas: Canvas) {
        NavigationView.g(target as NavigationView, canvas)
    }

    override fun e(view: View): Boolean {
        val dragHandleView = target as BottomSheetDragHandleView
        // While d is false, the click is not handled and the sheet state is left alone.
        if (!dragHandleView.d) {
            return false
        }
        val bottomSheetBehavior = dragHandleView.b
        // Half expanded is offered only when c is false. From any other state, including half
        // expanded, f decides between expanded and collapsed.
        val canHalfExpand = !bottomSheetBehavior.c
        // Sheet states: 3 expanded, 4 collapsed, 6 half expanded.
        val targetState = when (bottomSheetBehavior.N) {
            4 -> {
                if (canHalfExpand) 6 else 3
            }
            3 -> {
                if (canHalfExpand) 6 else 4
            }
            else -> {
                if (dragHandleView.f) 3 else 4
            }
        }
        bottomSheetBehavior.f(targetState)
        return true
    }

    /**
     * Kinds 2, 3 and 4 are named. Every other kind, including the 5 posted for a WorkInitializer,
     * takes the last branch.
     */
    override fun execute(): Any? {
        return when (kind) {
            2 -> (target as EventStore).j()
            3 -> {
                (target as Uploader).i.a()
                null
            }
            4 -> (target as ClientHealthMetricsStore).d()
            else -> {
                val workInitializer = target as WorkInitializer
                for (transportContext in workInitializer.b.t()) {
                    // Each context returned by b.t() is passed to c.a with 1.
                    workInitializer.c.a(transportContext, 1)
                }
                null
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentVideo = (target as SearchFragment).viewModel.videoInfo
        // Without a video URL, only refresh is allowed. Any other item shows a toast and is
        // rejected.
        if (currentVideo?.videoUrl == null && item.itemId != R.id.refresh_link_data) {
            target.requireContext().showShortToast("This action is not available!")
            return false
        }
        when (item.itemId) {
            R.id.open_player -> {
                val intent = Intent(target.requireContext(), VideoPlayerActivity::class.java)
                intent.putExtra("videoId", target.viewModel.videoInfo?.videoId)
                intent.putExtra("videoUrl", target.viewModel.videoInfo?.videoUrl)
                intent.putExtra("videoName", target.viewModel.videoInfo?.videoName)
                target.startActivity(intent)
            }
            R.id.download_video -> {
                (target.activity as VideoDownloaderListener)
                    .onDownloadStarted(
                        target.viewModel.videoInfo?.videoId!!,
                        target.viewModel.videoInfo?.videoUrl!!,
                        ".mp4"
                    )
            }
            R.id.share_link -> {
                target.viewModel.videoInfo?.link?.let {
                    target.requireContext().shareText(it)
                }
            }
            R.id.copy_link -> {
                val clipboardManager =
                    target.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "STORY_VID",
                        target.viewModel.videoInfo?.link
                    )
                )
            }
            R.id.refresh_link_data -> {
                target.viewModel.linkData = null
            }
        }
        // Returning false means the navigation bar never shows the tapped item as selected, even
        // after the action runs.
        return false
    }

    override fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        val videoFrameReleaseHelper = target as VideoFrameReleaseHelper
        val refreshRate = defaultDisplay?.refreshRate
        if (refreshRate != null) {
            // With a 60 Hz display, k is 16,666,666 ns. l is 80% of that in integer arithmetic,
            // 13,333,332.
            videoFrameReleaseHelper.k = (1_000_000_000.0 / refreshRate).toLong()
            videoFrameReleaseHelper.l = videoFrameReleaseHelper.k * 80 / 100
        } else {
            // With no refresh rate, both k and l get the same fixed value.
            com.google.android.exoplayer2.util.Log.g("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            videoFrameReleaseHelper.k = -9223372036854775807L
            videoFrameReleaseHelper.l = -9223372036854775807L
        }
    }

    override fun onImpression(view: View) {
        // Kinds 14 and 15 are named. Any other kind needs a VungleBannerView target.
        when (kind) {
            14 -> BannerView.a(target as BannerView, view)
            15 -> NativeAd.c(target as NativeAd, view)
            else -> VungleBannerView.a(target as VungleBannerView, view)
        }
    }

    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        (target as Application).AppOpenManager()
    }

    override fun onSuccess(result: Any?) {
        AndroidPlatform.a(target as AndroidPlatform, result as AppSetIdInfo)
    }

    override fun create(call: Call): EventListener {
        // Every call gets the same listener instance, so it sees events from all calls.
        return target as EventListener
    }
}
