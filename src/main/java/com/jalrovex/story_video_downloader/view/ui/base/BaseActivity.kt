/*
 * Hosts four tab fragments in one container and is the listener that download sheets, the reward
 * and file dialogs and the ads manager call back into. onCreate registers the permission launchers
 * and adds every fragment hidden except the browser. It then wires the bottom bar, creates the ads
 * manager only for users without the pro flag, and starts the billing connector. Each download
 * request checks write permission first. A rewarded download keeps its URLs in rewardedVideo until
 * the ads manager reports the reward.
 */
package com.jalrovex.story_video_downloader.view.ui.base

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.applovin.mediation.MaxReward
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ActivityBaseBinding
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.helper.ApplovinAdsManager
import com.jalrovex.story_video_downloader.helper.ApplovinAdsManagerListener
import com.jalrovex.story_video_downloader.helper.PermissionUtil
import com.jalrovex.story_video_downloader.interfaces.RewardDialogListener
import com.jalrovex.story_video_downloader.interfaces.VideoDownloaderListener
import com.jalrovex.story_video_downloader.interfaces.VideoFileDialogListener
import com.jalrovex.story_video_downloader.persistent.SharedPrefRepository
import com.jalrovex.story_video_downloader.utils.DownloaderUtils
import com.jalrovex.story_video_downloader.view.dialog.RewardDialog
import com.jalrovex.story_video_downloader.view.ui.fragment.BrowserFragment
import com.jalrovex.story_video_downloader.view.ui.fragment.GalleryFragment
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment
import com.jalrovex.story_video_downloader.view.ui.fragment.SearchFragment
import app.callbacks.DualArgRunnable
import app.callbacks.IdRunnable
import com.limurse.iap.DataWrappers
import com.limurse.iap.IapConnector
import com.limurse.iap.SubscriptionServiceListener
import org.koin.android.ext.android.inject

/**
 * The app's shell: the browser, search, gallery and menu tabs in one container, switched by the
 * bottom navigation, and the host that the fragments and sheets report downloads to.
 */
class BaseActivity : AppCompatActivity(), VideoDownloaderListener, RewardDialogListener,
    VideoFileDialogListener, ApplovinAdsManagerListener {

    /**
     * Public so tests can reach the views; assigned first in onCreate, so any access before that
     * throws.
     */
    lateinit var binding: ActivityBaseBinding
    lateinit var permissionUtil: PermissionUtil
    lateinit var storageReadPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var storageWritePermissionLauncher: ActivityResultLauncher<String>

    /**
     * All four are created once in onCreate, and the order in fragments() fixes the index each one
     * has in showFragment.
     */
    lateinit var browserFragment: BrowserFragment
    lateinit var searchFragment: SearchFragment
    lateinit var galleryFragment: GalleryFragment
    lateinit var menuFragment: MenuFragment

    /**
     * Null until onCreate builds it; other code must allow for that.
     */
    var iapConnector: IapConnector? = null
    private val prefRepository: SharedPrefRepository by inject()
    private var adsManager: ApplovinAdsManager? = null
    /**
     * Holds id, video URL and audio URL, in that order, and is set only between onRewardResult and
     * either the reward callback or a failed ad show.
     */
    private var rewardedVideo: Array<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base)
        permissionUtil = PermissionUtil(this)
        // Launchers must be registered before the activity reaches STARTED, so all three are
        // created here rather than when a permission is first needed.
        notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), BaseActivityCallbacks(this, 0))
        storageReadPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), BaseActivityCallbacks(this, 1))
        storageWritePermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), BaseActivityCallbacks(this, 2))

        browserFragment = BrowserFragment()
        searchFragment = SearchFragment()
        galleryFragment = GalleryFragment()
        menuFragment = MenuFragment()
        // Every fragment is added and hidden once, then only the browser is shown. commitNow
        // applies this at once, so the fragments exist before the navigation selection below.
        supportFragmentManager.beginTransaction().apply {
            for (fragment in fragments()) {
                add(R.id.fragmentContainer, fragment)
                hide(fragment)
            }
            show(browserFragment)
        }.commitNow()

        binding.bottomNavigation.setOnItemSelectedListener(BaseActivityCallbacks(this, 0))
        // Set after the listener is attached, so the listener sees this selection.
        binding.bottomNavigation.selectedItemId = R.id.page_2
        if (!prefRepository.isProFeatureActive()) {
            // When the pro flag is set, adsManager stays null. The interstitial call then does
            // nothing, and onRewardResult always takes its no-ad branch.
            adsManager = ApplovinAdsManager(this, this)
        }
        iapConnector = IapConnector(this, subscriptionKeys = listOf(PREMIUM_SKU)).apply {
            addSubscriptionListener(object : SubscriptionServiceListener {
                // The premium card's price label
                override fun e(prices: Map<String?, DataWrappers.ProductDetails?>) {
                    // The map may lack the key, in which case null is posted; nothing is posted
                    // while the menu fragment has no view.
                    menuFragment.view?.post(DualArgRunnable(18, prices[PREMIUM_SKU], menuFragment))
                }

                override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                    // Written with apply, which returns before the value reaches disk; the menu
                    // update is posted only if the fragment currently has a view.
                    getSharedPreferences("facebook_video_downloader", MODE_PRIVATE).edit()
                        .putBoolean("proFeatureActivation", true).apply()
                    menuFragment.view?.post(IdRunnable(menuFragment, 19))
                }
            })
        }
        permissionUtil.requestNotificationPermission(notificationPermissionLauncher)
    }

    private fun fragments(): List<Fragment> = listOf(browserFragment, searchFragment, galleryFragment, menuFragment)

    /**
     * Shows the fragment at index and hides the rest. For example, 2 shows galleryFragment and
     * hides the other three, and an index outside 0..3 hides all of them. commit is asynchronous,
     * so the change lands on a later main-loop turn.
     */
    fun showFragment(index: Int) {
        supportFragmentManager.beginTransaction().apply {
            fragments().forEachIndexed { i, fragment -> if (i == index) show(fragment) else hide(fragment) }
        }.commit()
    }

    // A plain download
    override fun onDownloadStarted(videoId: String, mediaUrl: String, extension: String) {
        // Without permission this only asks for it and returns; this call queues no download.
        if (!permissionUtil.isWritePermissionGranted()) {
            permissionUtil.requestWritePermission(storageWritePermissionLauncher)
            return
        }
        // The ad gets empty callbacks, and the download below starts straight away rather than
        // after the ad closes.
        if (prefRepository.shouldShowInterstitialAd()) {
            adsManager?.showInterstitialAd({}, {})
        }
        DownloaderUtils.downloadFile(this, videoId, mediaUrl, extension)
    }

    // A premium quality: the reward sheet, which reports nothing when there is no audio to merge
    override fun onPremiumDownloadRequested(videoId: String, videoUrl: String, audioUrl: String?) {
        RewardDialog().apply {
            arguments = Bundle().apply {
                putString("id", videoId)
                putString("videoUrl", videoUrl)
                putString("audioUrl", audioUrl)
            }
        }.show(supportFragmentManager, "reward")
    }

    // Video and audio downloaded and merged
    override fun onMergedDownloadStarted(videoId: String, videoUrl: String, quality: String, audioUrl: String) {
        if (!permissionUtil.isWritePermissionGranted()) {
            permissionUtil.requestWritePermission(storageWritePermissionLauncher)
            return
        }
        DownloaderUtils.downloadAndMergeVideoWithAudio(this, videoId, videoUrl, audioUrl)
    }

    // A rewarded ad unlocks the merged download
    override fun onRewardResult(videoId: String, videoUrl: String, audioUrl: String) {
        // Stored before the ad is shown, because the reward arrives later through onUserRewarded.
        rewardedVideo = arrayOf(videoId, videoUrl, audioUrl)
        val shown = adsManager?.showRewardedAd() ?: false
        if (!shown) {
            // Cleared so that a later reward callback cannot start this download. When adsManager
            // is null, shown is false and the toast appears.
            rewardedVideo = null
            showShortToast("No video ad available right now. Please try again later.")
        }
    }

    override fun onUserRewarded(reward: MaxReward) {
        // The value is cleared after use, so a second reward callback does nothing; the reward's
        // amount is ignored.
        rewardedVideo?.let { DownloaderUtils.downloadAndMergeVideoWithAudio(this, it[0], it[1], it[2]) }
        rewardedVideo = null
    }

    override fun onDialogDismissed() {
        // Reads the gallery list again whenever a file dialog closes.
        galleryFragment.loadVideos()
    }

    companion object {
        /**
         * The same key both subscribes and looks up the price in the details map.
         */
        const val PREMIUM_SKU = "premium_subscription"
    }
}
