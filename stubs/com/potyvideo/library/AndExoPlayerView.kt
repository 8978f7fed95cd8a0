// Stand-in for com.potyvideo.library.AndExoPlayerView of AndExoPlayer (the app's fork; not served by the
// registry here). A FrameLayout that hands playback to a real ExoPlayer (exoplayer-core), drawn on a
// TextureView, with a title bar and a control bar: play/pause, and the fork's delete, share and download
// buttons, which call the AndExoPlayerListener (c, e, j). Members under the names the app uses:
//   N / player        the ExoPlayer
//   j(view, source)   (static) plays a URL or a file path (the library's setSource with default headers)
//   setTitle, setDeleteButtonVisibility, setAndExoPlayerListener, currResizeMode / setResizeMode.
// The controls carry the content descriptions "Play", "Delete", "Share" and "Download".
@file:Suppress("DEPRECATION")

package com.potyvideo.library

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.potyvideo.library.globalEnums.EnumResizeMode
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener
import java.io.File
import kotlin.math.abs

/**
 * Wraps an ExoPlayer in a FrameLayout: the player draws into a TextureView inside an AspectFrame
 * that is resized to the video's aspect ratio, under a title bar and a bottom control bar. Player
 * state changes, errors and the delete, share and download buttons go to the one
 * AndExoPlayerListener, which a later setAndExoPlayerListener call replaces, and the play/pause
 * icon follows playWhenReady. Playback starts only through the static j, which sets the media
 * item, prepares it and plays it. Detaching releases the player; reattaching builds a new one and
 * prepares the last source again, but does not start it.
 */
class AndExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The ExoPlayer (a new one is made if the view is attached again after a release). */
    var N: ExoPlayer
        private set

    /** The same ExoPlayer under its real name. */
    val player: ExoPlayer
        get() = N

    var currResizeMode: EnumResizeMode = EnumResizeMode.FIT
        private set

    private var listener: AndExoPlayerListener? = null
    private var source: String? = null
    private var released = false

    private val videoFrame = AspectFrame(context)
    private val textureView = TextureView(context)
    private val titleView = TextView(context)
    private val playPauseButton = controlButton(android.R.drawable.ic_media_play, "Play")
    private val deleteButton = controlButton(android.R.drawable.ic_menu_delete, "Delete")
    private val shareButton = controlButton(android.R.drawable.ic_menu_share, "Share")
    private val downloadButton = controlButton(android.R.drawable.stat_sys_download, "Download")

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> listener?.f()
                Player.STATE_READY -> listener?.g()
                Player.STATE_ENDED -> listener?.h()
                Player.STATE_IDLE -> listener?.i()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            listener?.n()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlayPause()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updatePlayPause()
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoFrame.aspectRatio = if (videoSize.height == 0 || videoSize.width == 0) {
                0f
            } else {
                videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            }
        }
    }

    init {
        if (background == null) setBackgroundColor(Color.BLACK)

        videoFrame.addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(videoFrame, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        N = newPlayer()

        titleView.setTextColor(Color.WHITE)
        titleView.setBackgroundColor(0x66000000)
        titleView.setSingleLine(true)
        titleView.setPadding(dp(12), dp(8), dp(12), dp(8))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))

        val controls = LinearLayout(context)
        controls.orientation = LinearLayout.HORIZONTAL
        controls.gravity = Gravity.CENTER_VERTICAL
        controls.setBackgroundColor(0x66000000)
        controls.addView(playPauseButton)
        controls.addView(View(context), LinearLayout.LayoutParams(0, 0, 1f))
        controls.addView(deleteButton)
        controls.addView(shareButton)
        controls.addView(downloadButton)
        addView(controls, LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM))

        playPauseButton.setOnClickListener {
            N.playWhenReady = !N.playWhenReady
        }
        deleteButton.setOnClickListener { listener?.c() }
        shareButton.setOnClickListener { listener?.e() }
        downloadButton.setOnClickListener { listener?.j() }
    }

    fun setAndExoPlayerListener(listener: AndExoPlayerListener) {
        this.listener = listener
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun setDeleteButtonVisibility(visibility: Int) {
        deleteButton.visibility = visibility
    }

    fun setResizeMode(resizeMode: EnumResizeMode) {
        currResizeMode = resizeMode
        videoFrame.resizeMode = resizeMode
    }

    private fun setSource(source: String) {
        this.source = source
        val uri = if (source.startsWith("/")) Uri.fromFile(File(source)) else Uri.parse(source)
        N.setMediaItem(MediaItem.fromUri(uri))
        N.prepare()
        N.playWhenReady = true
        listener?.d()
    }

    private fun newPlayer(): ExoPlayer {
        val exoPlayer = ExoPlayer.Builder(context).build()
        exoPlayer.setVideoTextureView(textureView)
        exoPlayer.addListener(playerListener)
        return exoPlayer
    }

    private fun updatePlayPause() {
        playPauseButton.setImageResource(
            if (N.playWhenReady) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (released) {
            released = false
            N = newPlayer()
            source?.let {
                N.setMediaItem(MediaItem.fromUri(if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it)))
                N.prepare()
            }
            updatePlayPause()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        N.release()
        released = true
    }

    private fun controlButton(icon: Int, description: String): ImageButton {
        val button = ImageButton(context)
        button.setImageResource(icon)
        button.setBackgroundColor(Color.TRANSPARENT)
        button.contentDescription = description
        button.layoutParams = LinearLayout.LayoutParams(dp(48), dp(48))
        return button
    }

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    /** Sizes its child to the video's aspect ratio: inside the view (FIT) or covering it (ZOOM). */
    private class AspectFrame(context: Context) : FrameLayout(context) {
        var aspectRatio = 0f
            set(value) {
                if (field != value) {
                    field = value
                    requestLayout()
                }
            }

        var resizeMode = EnumResizeMode.FIT
            set(value) {
                if (field != value) {
                    field = value
                    requestLayout()
                }
            }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            if (aspectRatio <= 0f || measuredWidth == 0 || measuredHeight == 0) return
            var width = measuredWidth
            var height = measuredHeight
            val difference = aspectRatio / (width.toFloat() / height) - 1
            if (abs(difference) <= 0.01f) return
            val wider = difference > 0
            if (wider == (resizeMode == EnumResizeMode.FIT)) {
                height = (width / aspectRatio).toInt()
            } else {
                width = (height * aspectRatio).toInt()
            }
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
    }

    companion object {
        /** Plays [source] (a URL or a file path) in [view]: the library's setSource with default headers. */
        @JvmStatic
        fun j(view: AndExoPlayerView, source: String) {
            view.setSource(source)
        }
    }
}
