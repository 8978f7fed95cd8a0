/*
 * Plays a video whose URL, id and display name arrive as intent extras, using the AndExoPlayerView
 * from the binding, and registers itself as that view's AndExoPlayerListener. onCreate stores the
 * non-empty id and URL in videoId and videoUrl, sets the title and passes the URL to
 * AndExoPlayerView.j; onResume and onPause switch playWhenReady on and off. The listener callback
 * e shares a Facebook link built from videoId, and j starts a download using both fields; each
 * does nothing when the fields it needs are missing.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

import android.graphics.Color
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ActivityVideoPlayerBinding
import com.jalrovex.story_video_downloader.extensions.shareText
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.utils.DownloaderUtils
import com.potyvideo.library.AndExoPlayerView
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener
import com.skydoves.bindables.BindingActivity

class VideoPlayerActivity : BindingActivity<ActivityVideoPlayerBinding>(R.layout.activity_video_player), AndExoPlayerListener {
    var videoId: String? = null
    var videoUrl: String? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Only navigation-bar insets pad the player, so with edge-to-edge it still extends under
        // the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.videoPlayerView) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            view.setPadding(navigationBars.left, navigationBars.top, navigationBars.right, navigationBars.bottom)
            insets
        }

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // False asks for light bar icons, which suits the black bar colors set just below.
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        // Apply status and navigation bar color
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK

        binding.videoPlayerView.setAndExoPlayerListener(this)

        intent.getStringExtra("videoId")?.let { videoId ->
            if (videoId.isNotEmpty()) {
                this.videoId = videoId
                binding.videoPlayerView.setTitle("STORY_VID_$videoId.mp4")
            }
        }

        // Runs after the videoId title, so a non-empty videoName replaces STORY_VID_<id>.mp4 as
        // the title.
        intent.getStringExtra("videoName")?.let { videoName ->
            if (videoName.isNotEmpty()) {
                binding.videoPlayerView.setTitle(videoName)
            }
        }

        intent.getStringExtra("videoUrl")?.let { videoUrl ->
            if (videoUrl.isNotEmpty()) {
                this.videoUrl = videoUrl
                AndExoPlayerView.j(binding.videoPlayerView, videoUrl)
            }
        }
    }

    override fun onResume() {
        val exoPlayer = binding.videoPlayerView.N
        exoPlayer.apply {
            // Setting playWhenReady true resumes playback when the activity returns; onPause sets
            // it false so the video stops while the activity is hidden.
            this.playWhenReady = true
            playbackState
        }
        super.onResume()
    }

    override fun onPause() {
        val exoPlayer = binding.videoPlayerView.N
        exoPlayer.apply {
            this.playWhenReady = false
            playbackState
        }
        super.onPause()
    }

    override fun c() {}

    override fun d() {}

    override fun n() {}

    override fun e() {
        if (!videoId.isNullOrEmpty()) {
            shareText(
                this, "https://www.facebook.com/video.php?v=${this@VideoPlayerActivity.videoId}"
            )
        }
    }

    override fun j() {
        // Copies into locals because Kotlin cannot smart-cast the mutable properties to non-null
        // after the check.
        val videoId = videoId
        val videoUrl = videoUrl
        if (videoId != null && videoUrl != null) {
            showShortToast(this@VideoPlayerActivity, "Video: Starting download!")
            DownloaderUtils.downloadFile(this, videoId, videoUrl, ".mp4")
        }
    }

    override fun f() {}

    override fun h() {}

    override fun i() {}


}
