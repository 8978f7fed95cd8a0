/*
 * Reacts to a string value received from the browser's WebView. It records the unquoted URL on the
 * browser fragment's view model. For links whose path contains /messages/, it opens the Messenger
 * app in place of the page. The package is checked for being installed and enabled before
 * PackageManager is asked for a launch intent, and a toast reports when no launch intent is found.
 */
package com.jalrovex.story_video_downloader.view.ui.fragment

import android.content.pm.PackageManager
import android.os.Build
import android.webkit.ValueCallback
import android.webkit.WebView
import com.jalrovex.story_video_downloader.extensions.showShortToast

class MessengerLinkCallback(
    private val browserFragment: BrowserFragment,
    private val webView: WebView
) : ValueCallback<String> {
    override fun onReceiveValue(url: String?) {
        browserFragment.viewModel.browserUrl = url?.trim('"') ?: ""
        val currentUrl = url?.trim('"') ?: ""
        if (currentUrl.contains("/messages/")) {
            // First installed and enabled Messenger package, or "" when there is none
            val packageName = listOf(
                "com.facebook.orca",
            ).firstOrNull { packageName ->
                val appInfo = try {
                    // API 33 and above use the ApplicationInfoFlags overload, and older versions
                    // use the deprecated int-flag form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        browserFragment.requireContext().packageManager
                            .getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(0L))
                    else
                        @Suppress("DEPRECATION")
                        browserFragment.requireContext().packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                } catch (_: PackageManager.NameNotFoundException) { null }
                // A package that isn't installed yields null and is skipped. So is an installed
                // package that is disabled.
                appInfo?.enabled == true
            } ?: ""
            browserFragment.requireContext().packageManager
                .getLaunchIntentForPackage(packageName)
                ?.let {
                    // The WebView's load is stopped only when an app is launched. Otherwise the
                    // toast shows and the page keeps loading.
                    webView.stopLoading()
                    browserFragment.startActivity(it)
                } ?: showShortToast(browserFragment.requireContext(), "Messenger app not available.")
        }
    }
}
