/*
 * Lists saved media and previews the tapped item: videos and audio go to the player view, images
 * go to the photo view through Glide, and the tapped item is stored as viewModel.playingVideo. The
 * share button, the player's delete and share callbacks, and showPlayingVideo all act on that
 * stored item, so each does nothing until a tap has set it. The list loads through
 * viewModel.initializeData only when read permission is granted, both at view creation and in
 * refreshes queued by postRefresh. Deleting a file may need the user's consent, so resultLauncher
 * is registered when the fragment is built and passes its result to GalleryResultCallback.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.callbacks.ClickRouter
import com.bumptech.glide.Glide
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.FragmentGalleryBinding
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.helper.PermissionUtil
import com.jalrovex.story_video_downloader.model.VideoFile
import com.jalrovex.story_video_downloader.utils.VideoFileUtils
import com.jalrovex.story_video_downloader.view.adapter.VideoFileAdapter
import com.jalrovex.story_video_downloader.view.dialog.VideoFileDialog
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.viewmodel.GalleryViewModel
import com.potyvideo.library.AndExoPlayerView
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener
import com.skydoves.bindables.BindingFragment
import java.io.File
import java.util.Locale

class GalleryFragment : BindingFragment<FragmentGalleryBinding>(R.layout.fragment_gallery) {

    internal val viewModel by viewModels<GalleryViewModel>()

    private lateinit var permissionUtil: PermissionUtil

    /**
     * Registered as a property initializer so it exists before the fragment is created, as the
     * Activity Result API requires; each result goes to a new GalleryResultCallback.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        GalleryResultCallback(this).onActivityResult(result)
    }

    /**
     * Picks the preview by the lowercased extension, so "Clip.MP4" counts as a video; an extension
     * found in none of the three lists changes no view but still becomes the playing item.
     */
    private val onVideoClick = { videoFile: VideoFile ->
        binding.playerView.N.also {
            it.stop()
            it.playbackState
        }

        val extension = File(videoFile.filePath).extension.lowercase(Locale.getDefault())
        val isVideo = extension in listOf("mp4", "avi", "mkv")
        val isImage = extension in listOf("jpg", "jpeg", "png")
        val isAudio = extension in listOf("mp3", "wav", "aac")

        when {
            // The video and audio branches are identical: the player shows, the photo view hides,
            // and the delete button shows only if VideoFileUtils.isVideoDeletable accepts the
            // file.
            isVideo -> {
                binding.playerView.visibility = View.VISIBLE
                binding.photoView.visibility = View.GONE
                binding.playerView.apply {
                    setTitle(videoFile.fileName)
                    AndExoPlayerView.j(this, videoFile.filePath)
                    setDeleteButtonVisibility(
                        if (VideoFileUtils.isVideoDeletable(requireContext(), videoFile)) View.VISIBLE else View.GONE
                    )
                }
            }

            // Images skip the player, which is hidden, and load through Glide straight from the
            // file path.
            isImage -> {
                binding.playerView.visibility = View.GONE
                binding.photoView.visibility = View.VISIBLE
                Glide.with(requireContext()).load(videoFile.filePath).into(binding.photoView)
            }

            isAudio -> {
                binding.playerView.visibility = View.VISIBLE
                binding.photoView.visibility = View.GONE
                binding.playerView.apply {
                    setTitle(videoFile.fileName)
                    AndExoPlayerView.j(this, videoFile.filePath)
                    setDeleteButtonVisibility(
                        if (VideoFileUtils.isVideoDeletable(requireContext(), videoFile)) View.VISIBLE else View.GONE
                    )
                }
            }
        }


        viewModel.playingVideo = videoFile
    }

    /**
     * Passes the file to VideoFileDialog under the "videoFile" key and adds the dialog to the
     * activity's fragment manager with the tag "video_file".
     */
    private val onVideoLongPress: (VideoFile) -> Unit = { videoFile ->
        VideoFileDialog().apply {
            arguments = Bundle().apply {
                putParcelable("videoFile", videoFile)
            }
        }.let {
            requireActivity().supportFragmentManager.beginTransaction()
                .add(it, "video_file")
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is read right after this call, so the base call must come first; the adapter
        // receives both click handlers.
        super.onCreateView(inflater, container, savedInstanceState)
        binding.apply {
            viewModel = this@GalleryFragment.viewModel
            adapter = VideoFileAdapter(
                onClick = onVideoClick,
                onLongPress = onVideoLongPress,
            )
        }
        return binding.root
    }

    /**
     * Queues a reload as the fragment leaves its activity; if the view is already gone,
     * postRefresh queues nothing.
     */
    override fun onDetach() {
        super.onDetach()
        postRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        permissionUtil = PermissionUtil(requireContext())

        // Data loads only when isReadPermissionGranted passes; without it the list stays unloaded
        // until a later refresh passes the check.
        if (permissionUtil.isReadPermissionGranted()) {
            viewModel.initializeData(requireContext())
        }

        // A pull to refresh is passed to a new GalleryResultCallback instead of being handled
        // here.
        binding.swipeRefreshLayout.setOnRefreshListener {
            GalleryResultCallback(this).onRefresh()
        }

        binding.apply {
            settingsButton.setOnClickListener {
                ClickRouter(5, this@GalleryFragment, it).onClick(it)
            }
            // Shares the last tapped item; before any tap, playingVideo is null and the click does
            // nothing.
            downloadButton.setOnClickListener {
                this@GalleryFragment.viewModel.playingVideo    // latest media
                    ?.let {
                        VideoFileUtils.shareVideo(
                            context = requireContext(),
                            file = it
                        )
                    }
            }

            // Switches the host's bottom navigation to page_2; the cast throws unless the host is
            // a BaseActivity.
            backButton.setOnClickListener {
                (requireActivity() as BaseActivity).binding.bottomNavigation.selectedItemId = R.id.page_2
            }

            playerView.setAndExoPlayerListener(object : AndExoPlayerListener {
                // Deletes the playing item when it is deletable and otherwise shows a toast; with
                // no playing item, nothing happens.
                override fun c() {
                    this@GalleryFragment.viewModel.playingVideo
                        ?.let {
                            if (VideoFileUtils.isVideoDeletable(requireContext(), it)) {
                                VideoFileUtils.deleteVideoFile(
                                    context = requireContext(),
                                    launcher = resultLauncher,
                                    file = it
                                ) { requestResult ->
                                    if (requestResult) {
                                        binding.playerView.N.also { player ->
                                            player.playWhenReady = false
                                            player.playbackState
                                        }
                                        this@GalleryFragment.viewModel.initializeData(requireContext())
                                        showPlayingVideo()
                                    }
                                }
                            } else {
                                requireContext().showShortToast("File can't be deleted!'")
                            }
                        }
                }

                override fun d() {

                }

                // Shares the playing item, the same way the download button does.
                override fun e() {
                    this@GalleryFragment.viewModel.playingVideo?.let {
                        VideoFileUtils.shareVideo(
                            context = requireContext(),
                            file = it
                        )
                    }
                }

                override fun f() {

                }

                override fun g() {

                }

                override fun h() {

                }

                override fun i() {

                }

                override fun j() {

                }

                override fun n() {

                }

            })
        }

    }


    /**
     * Reloads the player with playingVideo only when the list is non-empty and an item is playing;
     * otherwise the player is left as it is.
     */
    internal fun showPlayingVideo() {
        if (viewModel.videos.isNotEmpty()) {
            if (viewModel.playingVideo != null) {
                binding.playerView.apply {
                    setTitle((viewModel.playingVideo as VideoFile).fileName)
                    AndExoPlayerView.j(this, (viewModel.playingVideo as VideoFile).filePath)
                    setDeleteButtonVisibility(
                        if (VideoFileUtils.isVideoDeletable(
                                requireContext(), viewModel.videos[DEFAULT_INDEX]
                            )
                        )
                            View.VISIBLE
                        else View.GONE
                    )
                }
            }
        }
    }


    /**
     * Uses the same permission gate as onViewCreated, so a refresh loads only once read permission
     * has been granted.
     */
    internal fun loadVideos() {
        if (permissionUtil.isReadPermissionGranted()) {
            viewModel.initializeData(requireContext())
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Posting runs the reload later on the view's message queue instead of during the current
     * callback; with no view, view?.post skips it.
     */
    internal fun postRefresh() {
        // Post the refresh to the view's message queue
        view?.post(post@{
            // The posted task reloads only while the gallery tab is shown; otherwise it returns
            // without loading.
            if (isHidden) return@post
            loadVideos()
        })
    }


}
