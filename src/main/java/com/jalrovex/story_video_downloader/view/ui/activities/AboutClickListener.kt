package com.jalrovex.story_video_downloader.view.ui.activities

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.core.net.toUri

/**
 * action picks the target. 0 opens this app's system settings page, 1 opens a store developer
 * page, and any other value (the rate button) opens this app's store page.
 */
class AboutClickListener(private val activity: AboutActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
           0 -> {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    // The "package:" scheme tells the settings screen which app to show.
                    data = "package:${activity.packageName}".toUri()
                }.also { activity.startActivity(it) }
            }
            1 ->  {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/apps/developer?id=ExampleDeveloper".toUri()
                    )
                )
            }
            else -> {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "http://play.google.com/store/apps/details?id=${activity.packageName}".toUri()
                    )
                )
            }
        }
    }
}
