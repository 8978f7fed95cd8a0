/*
 * Handles two kinds of callbacks for BaseActivity: permission-request results, whose handling
 * depends on the callbackType fixed at construction, and bottom navigation selections. Permission
 * results are checked again through activity.permissionUtil instead of using the Boolean passed
 * in. A navigation selection is first turned into a tab index. Any refresh or load that tab needs
 * is done, and activity.showFragment then switches the visible fragment slot.
 */
package com.jalrovex.story_video_downloader.view.ui.base

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import app.callbacks.IdRunnable
import com.google.android.material.navigation.NavigationBarView
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.extensions.showLongToast
import com.jalrovex.story_video_downloader.extensions.showShortToast
import com.jalrovex.story_video_downloader.view.ui.fragment.BrowserLoadRunnable

class BaseActivityCallbacks(
    private val activity: BaseActivity,
    private val callbackType: Int
) : ActivityResultCallback<Boolean>, NavigationBarView.OnItemSelectedListener {

    /**
     * The result argument is ignored and each branch asks permissionUtil again. Type 0 only warns
     * when permission is denied. Type 1 loads gallery videos once permission is granted. Any other
     * type reports the write permission either way.
     */
    override fun onActivityResult(result: Boolean) {
        when (callbackType) {
            0 -> {
                if (!activity.permissionUtil.isNotificationPermissionGranted()) {
                    activity.showShortToast("Post notification permission not granted. This permission is required to display the download progress notification.")
                }
            }

            1 -> {
                if (activity.permissionUtil.isReadPermissionGranted()) {
                    activity.galleryFragment.loadVideos()
                }
            }

            else -> {
                if (activity.permissionUtil.isWritePermissionGranted()) {
                    activity.showLongToast("Storage write permission is granted! Try again.")
                } else {
                    activity.showShortToast("Storage write permission not granted. This permission is required to save into the storage.")
                }
            }
        }
    }

    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Map the selected menu item to a tab index
        val newIndex = when (menuItem.itemId) {
            R.id.page_1 -> 0
            R.id.page_2 -> 1
            R.id.page_3 -> 2
            R.id.page_4 -> 3
            R.id.page_5 -> 4
            else -> 0
        }
        // Slot numbers run one behind tab indices 1 to 4. For example, page_4 (index 3) shows slot
        // 2 and page_5 (index 4) shows slot 3. Index 0 also shows slot 0.
        when (newIndex) {
            1, 2 -> {
                if (newIndex == 1) {
                    activity.galleryFragment.postRefresh()
                }
                activity.showFragment(newIndex - 1)
            }

            3 -> {
                activity.showFragment(2)
                // Without read permission, the videos are not loaded here; loading waits on the
                // result delivered to storageReadPermissionLauncher.
                if (activity.permissionUtil.isReadPermissionGranted()) {
                    activity.galleryFragment.loadVideos()
                } else {
                    activity.permissionUtil.requestReadPermission(activity.storageReadPermissionLauncher)
                }
            }

            4 -> {
                val menuFragment = activity.menuFragment
                menuFragment.view?.post(IdRunnable(menuFragment, 19))
                activity.showFragment(3)
            }

            0 -> {
                activity.galleryFragment.postRefresh()
                val browserFragment = activity.browserFragment
                browserFragment.view?.post(BrowserLoadRunnable(browserFragment, 1))
                activity.showFragment(0)
                // Setting selectedItemId from code moves the highlight to page_2 and calls this
                // listener again with index 1.
                activity.binding.bottomNavigation.selectedItemId = R.id.page_2
            }
        }
        // Returning true lets the bar show the tapped item as selected.
        return true
    }
}
