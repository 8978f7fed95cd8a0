/*
 * Handles clicks on the gallery screen: action 0 opens the video currently selected in the view
 * model, and any other value rescans the download folder and then shows the selected video.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.view.View
import com.jalrovex.story_video_downloader.utils.VideoFileUtils

class GalleryClickListener(val fragment: GalleryFragment, val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0 -> {
                // Does nothing while no video is selected.
                fragment.viewModel.playingVideo?.let {
                    VideoFileUtils.openVideo(
                        fragment.requireContext(),
                        it
                    )
                }
            }
            else -> {
                fragment.viewModel.initializeData(fragment.requireContext())
                fragment.showPlayingVideo()
            }
        }
    }
}
