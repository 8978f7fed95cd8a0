/*
 * Handles clicks on browser screen controls, choosing what to do from the action code fixed at
 * construction. Code 0 opens the first installed, enabled app from an ordered list of package
 * names. Code 2 loads a link taken from the clipboard. Code 1, or any other value, reloads the URL
 * held in the fragment's view model. Every load goes through the fragment's postLoadUrl, and
 * exceptions thrown there are caught with no message to the user.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import com.jalrovex.story_video_downloader.extensions.getClipboardText
import com.jalrovex.story_video_downloader.extensions.showShortToast

class BrowserClickListener(
    val fragment: BrowserFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val packageManager = fragment.requireContext().packageManager
                // Packages are checked in list order, so an earlier entry wins when several are
                // installed.
                val possibleFacebookPackages = listOf(
                    "com.facebook.katana",  // Official Facebook app
                    "com.facebook.lite",   // Facebook Lite
                    "com.facebook.android",// Another possible package
                    "com.example.facebook"
                )

                // Stays empty when no enabled package is installed
                var foundPackage = ""
                for (packageName in possibleFacebookPackages) {
                    try {
                        // API 33 and later use the ApplicationInfoFlags overload, while older
                        // releases only have the form that takes an int flag.
                        val appInfo =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                packageManager.getApplicationInfo(
                                    packageName,
                                    PackageManager.ApplicationInfoFlags.of(0L)
                                )
                            } else {
                                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                            }
                        // An app that is installed but disabled is skipped, and the search moves
                        // on to the next name.
                        if (appInfo.enabled) {
                            foundPackage = packageName
                            break
                        }
                    } catch (ignored: PackageManager.NameNotFoundException) {
                    }
                }
                // When no package matched, or the match has no launcher activity, this is null and
                // the toast below is shown instead of starting anything.
                val launchIntent =
                    packageManager.getLaunchIntentForPackage(foundPackage)
                if (launchIntent != null) {
                    fragment.startActivity(launchIntent)
                } else {
                    fragment.requireContext().showShortToast("App not available.")
                }
            }

            // Reloads the stored browser URL, and does nothing while it is null.
            1 -> {
                try {
                    fragment.viewModel.browserUrl?.let {
                        fragment.postLoadUrl(
                            it
                        )
                    }
                } catch (e: Exception) {
                }
            }

            2 -> {
                try {
                    // A null clipboard result shows the empty-clipboard toast; otherwise the
                    // copied text is passed to postLoadUrl unchanged.
                    fragment.requireContext().getClipboardText()?.let { copiedUrl ->


                        fragment.postLoadUrl(
                            copiedUrl
                        )

                        fragment.requireContext().showShortToast("Started searching...")
                    } ?: run {
                        fragment.requireContext().showShortToast("Clipboard is empty")
                    }


                } catch (e: Exception) {
                }
            }

            else -> {
                try {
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
