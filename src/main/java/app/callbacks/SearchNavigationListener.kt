/*
 * Adapts one target object to several callback interfaces. Content committed from an input method
 * goes to the target view, and bottom-navigation picks act on the current video in a
 * SearchFragment's view model. SDK-initialization, impression, app-set-ID and network-event
 * callbacks are forwarded to static helpers or to the target itself. Every callback casts target,
 * so a target of the wrong type throws ClassCastException only when that callback runs.
 */
package app.callbacks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.applovin.impl.tl
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationBarView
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
 * interface expects. onImpression() also switches on kind, so target and kind must
 * agree.
 */
class SearchNavigationListener(
    val target: Any,
    val kind: Int
) : InputConnectionCompat.OnCommitContentListener,
    Function<Any?, Any?>,
    AppLovinSdk.SdkInitializationListener, NavigationBarView.OnItemSelectedListener,
    ImpressionTracker.ImpressionListener, OnSuccessListener<Any?>, EventListener.Factory {
    /**
     * Wraps an IME content commit in a ContentInfoCompat and offers it to the target view; returns
     * false early if read permission cannot be obtained.
     */
    override fun onCommitContent(inputContentInfo: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var bundle = opts
        // On API 25 and up with the grant-read flag set, permission is requested before the URI is
        // read, and the unwrapped info is put into the extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
            try {
                inputContentInfo.requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }
            val unwrappedInfo = inputContentInfo.unwrap() as Parcelable
            // Copies opts instead of writing into the caller's bundle, or creates a new bundle
            // when opts is null.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", unwrappedInfo)
        }
        val clipDataDescription = inputContentInfo.description
        // The clip holds one item with the content URI and uses the IME's description as its
        // description.
        val item = ClipData.Item(inputContentInfo.contentUri)
        val clip = ClipData(clipDataDescription, item)
        val builder = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(inputContentInfo.linkUri)
        builder.setExtras(bundle)
        // true only when ViewCompat.performReceiveContent returns null.
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * Casts target to Function and input to tl, then returns the result of static helper C called
     * with both.
     */
    override fun apply(input: Any?): Any? {
        return com.applovin.impl.sdk.ad.b.C(target as Function<*, *>, input as tl)
    }

    /**
     * Handles bottom-navigation picks for the SearchFragment target; it always returns false, so
     * the picked item is not shown as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val currentVideo = (target as SearchFragment).viewModel.videoInfo
        // Every item except refresh needs a video URL; for example, with videoInfo null, picking
        // copy_link only shows a toast.
        if (currentVideo?.videoUrl == null && item.itemId != R.id.refresh_link_data) {
            target.requireContext().showShortToast("This action is not available!")
            return false
        }
        when (item.itemId) {
            R.id.open_player -> {
                // Sends the id, URL and name to VideoPlayerActivity as extras keyed videoId,
                // videoUrl and videoName.
                val intent = Intent(target.requireContext(), VideoPlayerActivity::class.java)
                intent.putExtra("videoId", target.viewModel.videoInfo?.videoId)
                intent.putExtra("videoUrl", target.viewModel.videoInfo?.videoUrl)
                intent.putExtra("videoName", target.viewModel.videoInfo?.videoName)
                target.startActivity(intent)
            }
            // The hosting activity must implement VideoDownloaderListener; the file extension
            // passed is always .mp4.
            R.id.download_video -> {
                (target.activity as VideoDownloaderListener)
                    .onDownloadStarted(
                        target.viewModel.videoInfo?.videoId!!,
                        target.viewModel.videoInfo?.videoUrl!!,
                        ".mp4"
                    )
            }
            R.id.share_link -> {
                // When link is null, nothing is shared and no message is shown.
                target.viewModel.videoInfo?.link?.let {
                    target.requireContext().shareText(it)
                }
            }
            R.id.copy_link -> {
                val clipboardManager =
                    target.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Puts the link on the clipboard as plain text labeled STORY_VID.
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "STORY_VID",
                        target.viewModel.videoInfo?.link
                    )
                )
            }
            R.id.refresh_link_data -> {
                // Sets videoInfo to null; this is the only item that works when no video URL is
                // loaded.
                target.viewModel.videoInfo = null
            }
        }
        return false
    }

    /**
     * Kind 14 goes to BannerView, 15 to NativeAd, and any other kind to VungleBannerView; target
     * must have the matching type.
     */
    override fun onImpression(view: View) {
        when (kind) {
            14 -> BannerView.a(target as BannerView, view)
            15 -> NativeAd.c(target as NativeAd, view)
            else -> VungleBannerView.a(target as VungleBannerView, view)
        }
    }

    /**
     * When AppLovin initialization completes, calls AppOpenManager() on the Application target;
     * the configuration is not used.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        (target as Application).AppOpenManager()
    }

    /**
     * The result must be an AppSetIdInfo; it is passed with the AndroidPlatform target to static
     * a.
     */
    override fun onSuccess(result: Any?) {
        AndroidPlatform.a(target as AndroidPlatform, result as AppSetIdInfo)
    }

    /**
     * Returns the same target listener for every call, so all calls share one EventListener.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }
}
