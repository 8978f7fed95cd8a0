/*
 * Reads a video's id, video URL and audio URL from the arguments in onCreate, before onCreateView
 * wires the button, so they are in place by the time a click is routed. The drawer's theme and its
 * window animations both use the BottomDrawer style.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.DownloadClickRouter
import com.github.heyalex.bottomdrawer.BottomDrawerDialog
import com.github.heyalex.bottomdrawer.BottomDrawerFragment
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.DialogRewardLayoutBinding

/**
 * Shows a fixed upgrade message; its button reports the video to the host and closes the drawer.
 */
class RewardDialog:BottomDrawerFragment() {
    /**
     * These stay null when no arguments are set or a key is absent; they are internal, so code in
     * the same module can read them.
     */
    internal var videoId: String? = null
    internal var videoUrl: String? = null
    internal var audioUrl: String? = null
    private lateinit var binding: DialogRewardLayoutBinding

    override fun configureBottomDrawer() = BottomDrawerDialog.build(requireContext()) {
        theme = R.style.BottomDrawer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            videoId = it.getString("id",null)
            videoUrl = it.getString("videoUrl",null)
            audioUrl = it.getString("audioUrl",null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogRewardLayoutBinding.inflate(inflater, container, false)
        binding.okButton.setOnClickListener {
            // A new router is built for each click, with this fragment and code 9.
            DownloadClickRouter(this, 9).onClick(it)
        }
        val message = "Upgrade to the premium version of Story Video Downloader to enjoy an ad-free experience and gain access to high-quality video downloads. " +
                "Alternatively, you can watch video ads to unlock premium video resolutions. Start with free video downloads in resolutions up to 720p, including 240p, 360p, 480p, and 720p. " +
                "By watching video ads, you can upgrade to even higher resolutions, such as 1080p, 2K (1440p), and 4K (2160p). Experience videos with exceptional clarity and stunning detail. " +
                "Choose your preferred option and enjoy the ultimate video downloading experience now."

        // String.format with no arguments returns the text unchanged only while it contains no %
        // sign; adding one would turn it into a format specifier.
        binding.messageText.text = String.format(message)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Deferred with post so it runs after view creation finishes.
        view.post {
            requireDialog().window!!.attributes.windowAnimations =
                R.style.BottomDrawer
        }
    }

    fun applyWindowAnimations() {
        // Callable only while the dialog exists; requireDialog throws otherwise.
        requireDialog().window!!.attributes.windowAnimations = R.style.BottomDrawer
    }
}
