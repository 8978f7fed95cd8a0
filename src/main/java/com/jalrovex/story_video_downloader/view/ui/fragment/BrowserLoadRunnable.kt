/*
 * Points the browser fragment at one of two fixed mobile Facebook pages and loads it: action 0
 * picks the home page, and any other value picks the watch page.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

class BrowserLoadRunnable(val fragment: BrowserFragment, val action: Int): Runnable {
    override fun run() {
        when(action){
            0 -> {
                try {
                    // The URL is stored in the view model first, so the browser reload buttons
                    // later load this same page.
                    fragment.viewModel.browserUrl =  ("https://m.facebook.com/")
                    fragment.viewModel.browserUrl?.let {
                        fragment.postLoadUrl(
                            it
                        )
                    }
                } catch (e: Exception) {

                }
            }
            else -> {
                try {
                    fragment.viewModel.browserUrl = ("https://m.facebook.com/watch")
                    fragment.viewModel.browserUrl?.let {
                        fragment.postLoadUrl(
                            it
                        )
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
}
