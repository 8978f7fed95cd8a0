/*
 * Shows the about screen. It draws edge to edge, lets SystemBarsInsetsListener handle system-bar
 * insets on the root layout and binds this activity as the layout's dispatcher. It then attaches
 * AboutClickListener to the close, privacy and rate buttons and writes a fixed version string into
 * the about text.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.callbacks.SystemBarsInsetsListener
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ActivityAboutBinding
import com.skydoves.bindables.BindingActivity

class AboutActivity : BindingActivity<ActivityAboutBinding>(R.layout.activity_about) {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding.dispatcher = this
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, SystemBarsInsetsListener(22))

        // The three listeners differ only in the index passed: 0 for close, 1 for privacy and 2
        // for rate.
        binding.closeButton.setOnClickListener(AboutClickListener(this, 0))
        binding.privacyButton.setOnClickListener(AboutClickListener(this, 1))
        binding.rateButton.setOnClickListener(AboutClickListener(this, 2))

        binding.aboutText.text = "Version 3.2.4"
    }
}
