/*
 * Shows the how-to-download guide. It draws edge to edge, binds this activity as the layout's
 * dispatcher, gives the layout a fresh HowToDownloadAdapter and hands system-bar insets on the
 * list container to SystemBarsInsetsListener.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.callbacks.SystemBarsInsetsListener
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ActivityHowToDownloadBinding
import com.jalrovex.story_video_downloader.view.adapter.HowToDownloadAdapter
import com.skydoves.bindables.BindingActivity

class HowToDownloadActivity : BindingActivity<ActivityHowToDownloadBinding>(R.layout.activity_how_to_download) {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding.dispatcher = this

        // A new adapter is created on each onCreate, including after the activity is recreated.
        binding.howToAdapter = HowToDownloadAdapter()

        ViewCompat.setOnApplyWindowInsetsListener(binding.listContainer, SystemBarsInsetsListener(23))
    }
}
