/*
 * Routes clicks from several views through one listener class: the kind fixed at construction
 * picks a branch, which casts target to the type that branch expects and acts on it. Branches 6
 * and 7 start downloads of a chosen video format through the hosting context, 9 reports a reward
 * result and closes its dialog, 8 forwards to another listener, and the else branch starts billing
 * from the menu. A target of the wrong type for its kind throws ClassCastException on the first
 * click.
 */
package app.callbacks

import android.view.View
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.chartboost.sdk.impl.e6
import com.inmobi.media.Y7
import com.inmobi.media.b2
import com.inmobi.media.z6
import com.jalrovex.story_video_downloader.interfaces.RewardDialogListener
import com.jalrovex.story_video_downloader.interfaces.VideoDownloaderListener
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.jalrovex.story_video_downloader.view.adapter.DialogFormatsAdapter
import com.jalrovex.story_video_downloader.view.adapter.FormatsAdapter
import com.jalrovex.story_video_downloader.view.dialog.RewardDialog
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment

// Click listener shared by several views; kind selects which target handles the click.
class DownloadClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 2 has no branch of its own, so it falls into the else branch, as does any value
        // below 0 or above 9.
        when (kind) {
            0 -> {
                MaxNativeAdView.b(target as MaxNativeAd, view)
            }

            1 -> {
                e6.a(target as e6, view)
            }

            3 -> {
                Y7.a(target as Y7, view)
            }

            4 -> {
                b2.a(target as b2, view)
            }

            5 -> {
                z6.a(target as z6, view)
            }

            6 -> {
                val self = target as DialogFormatsAdapter.DialogFormatsViewHolder
                // The holder's own videoFormats are handed to its onDownloadClick, so the holder
                // handles the click itself.
                self.onDownloadClick(self.videoFormats)
            }

            7 -> {
                val self = target as FormatsAdapter.FormatsViewHolder
                val itemView = self.itemView
                val formats = self.formats
                val mViewModel = self.viewModel
                // This context is cast to VideoDownloaderListener in every path below, so the item
                // view's host must implement it.
                val context = itemView.context
                // Last integer piece of dimensions split on 'x': "640x360" gives 360, "480xa" gives 480;
                // with no integer piece it is null.
                val height: Int? =
                    formats.dimensions?.split('x')?.mapNotNull { it.toIntOrNull() }?.lastOrNull()
                // The repository is built from the item's context on each click, only to read the
                // pro flag.
                val shared = SharedPrefRepository(itemView.context)
                // Pro, an unknown height, or a height below 1080 passes; 1080 or more without pro
                // goes to the else branch. Casts and !! throw on a missing listener or video info.
                val audioUrl = mViewModel.videoInfo?.formats?.firstOrNull { it.formatNote == "DASH audio" }?.url
                // Trace: "1920x1080" without pro gives height 1080, which fails height < 1080 and
                // reaches the premium request, with audioUrl possibly null. "1280x720" passes
                // instead. A format that is neither sd nor hd, is not DASH audio and has no parsed
                // height matches no inner branch, so the click does nothing.
                if (shared.isProFeatureActive() || height == null || height < 1080) {
                    // sd and hd are whole files, and so is a video with no audio format to merge.
                    if (formats.quality in listOf("sd", "hd") || (height != null && audioUrl == null)) {
                        (context as VideoDownloaderListener).onDownloadStarted(
                            mViewModel.videoInfo?.videoId!!,
                            formats.url!!,
                            ".mp4"
                        )
                    } else if (formats.formatNote == "DASH audio") {
                        (context as VideoDownloaderListener).onDownloadStarted(
                            mViewModel.videoInfo?.videoId!!,
                            formats.url!!,
                            ".mp3"
                        )
                    } else if (height != null && audioUrl != null) {
                        // Any other format with a parsed height is merged with the audio, passing
                        // the height as text.
                        (context as VideoDownloaderListener).onMergedDownloadStarted(
                            mViewModel.videoInfo?.videoId!!,
                            formats.url!!,
                            height.toString(),
                            audioUrl
                        )
                    }
                } else {
                    (context as VideoDownloaderListener).onPremiumDownloadRequested(
                        mViewModel.videoInfo?.videoId!!,
                        formats.url!!,
                        audioUrl
                    )
                }
            }

            // The click and its view are forwarded unchanged to the listener held as target.
            8 -> {
                (target as View.OnClickListener).onClick(view)
            }

            9 -> {
                val self = target as RewardDialog
                val videoId = self.videoId
                val videoUrl = self.videoUrl
                val audioUrl = self.audioUrl

                // The result is reported only when videoId, videoUrl and audioUrl are all set, and
                // the dialog's activity must implement RewardDialogListener.
                if (videoId != null && videoUrl != null && audioUrl != null) {
                    (self.activity as RewardDialogListener).onRewardResult(
                        videoId,
                        videoUrl,
                        audioUrl,
                    )
                }

                // The dialog is dismissed whether or not the result was reported.
                self.dismiss()
            }

            else -> {
                val self = target as MenuFragment
                // The fragment's activity must be a BaseActivity. With no iapConnector on it, the
                // click does nothing, and a connector without a billing service throws
                // RuntimeException.
                val activity = self.activity as BaseActivity
                activity.iapConnector?.let { connector ->
                    val billingService = connector.a
                        ?: throw RuntimeException("Call IapConnector to initialize billing service")
                    billingService.f(activity, null, null)
                }
            }
        }
    }
}
