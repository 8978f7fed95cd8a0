/*
 * Handles a click for two unrelated callers by reading its three untyped constructor values
 * differently per mode. In one branch context, view and data are cast to the dialog, its root view
 * and a Data item; in the other they are cast to a CookieManager, a MenuFragment and a
 * ConfirmDialog. A caller that passes values of other types for its mode gets a ClassCastException
 * when the click happens, not when the listener is built.
 */
package com.jalrovex.story_video_downloader.view.dialog

import android.view.View
import android.webkit.CookieManager
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.model.Data
import com.jalrovex.story_video_downloader.utils.DownloaderUtils
import com.jalrovex.story_video_downloader.view.ui.base.BaseActivity
import com.jalrovex.story_video_downloader.view.ui.fragment.BrowserLoadRunnable
import com.jalrovex.story_video_downloader.view.ui.fragment.MenuFragment

// Mode 0 downloads the thumbnail from VideoDownloaderDialog; any other mode clears cookies from MenuFragment.
class DialogActionListener(
    private val context: Any?,
    private val view: Any?,
    private val mode: Int,
    private val data: Any?
) : View.OnClickListener{
    override fun onClick(v: View) {

        when(mode){
            VideoDownloaderDialog.defaultMode -> {
                val dialog = context as VideoDownloaderDialog
                val rootView = view as View
                val item = data as Data
                dialog.requireContext().showShortToast("Thumbnail: Starting download!")
                // Both videoId and thumbnail are forced non-null, so a Data item lacking either
                // throws NullPointerException on click.
                DownloaderUtils.downloadFile(rootView.context, item.videoId!!, item.thumbnail!!, ".jpg",)
            }
            else -> {
                val cookieManager = context as CookieManager
                val fragment = view as MenuFragment
                val dialog = data as ConfirmDialog
                // removeAllCookies runs asynchronously with no completion callback; flush then
                // writes the cookie store to persistent storage.
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
                val viewModel = fragment.baseViewModel
                viewModel.toast = null
                viewModel.toast = "Cookies cleared."

                val baseActivity = fragment.requireActivity() as BaseActivity
                baseActivity.binding.bottomNavigation.selectedItemId = R.id.page_2
                val webFragment = baseActivity.browserFragment
                // The safe call skips the post entirely when browserFragment has no view.
                webFragment.view?.post(BrowserLoadRunnable(webFragment, 0))

                // The confirmation dialog is dismissed only after all the steps above have run.
                dialog.dialog.dismiss()
            }
        }

    }
}
