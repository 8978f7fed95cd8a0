/*
 * Runs deferred gallery work: action 0 pauses the player view's playback, and any other value
 * reloads the file list and clears the pull-to-refresh indicator.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

class GalleryRunnable(val fragment: GalleryFragment, val action: Int): Runnable {
    override fun run() {
        when(action){
            0 -> {
                try {
                    val player = fragment.binding.playerView.player
                    // Setting playWhenReady to false pauses playback without releasing the player.
                    player.playWhenReady = false
                    player.playbackState
                } catch (e: IllegalStateException) {

                }
            }
            else -> {
                // A reload that comes after the gallery's view is gone does nothing.
                if (fragment.view == null) return
                fragment.viewModel.initializeData(fragment.requireContext())
                // Ends the spinner that the swipe gesture started.
                fragment.binding.swipeRefreshLayout.setRefreshing(false)
            }
        }
    }
}
