/*
 * Shows a fixed six-step guide, pairing each text in steps with the drawable at the same index in
 * stepIcons. A holder gets its click listener once, when it is created, and each bind only swaps
 * the text and icon for that position.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickRouter
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ItemHowToDownloadBinding
import com.skydoves.bindables.binding

class HowToDownloadAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Parallel to stepIcons: the item count comes from this list, so stepIcons needs at least as
     * many entries or binding throws IndexOutOfBoundsException.
     */
    private val steps = arrayListOf(
        "1. Open Facebook and tap the 'Copy' or 'Share' button.",
        "2. Alternatively, click on the 'Share' button, then select 'Copy Link'.",
        "3. Open Story Video Downloader and paste the link to parse the video data.",
        "4. Alternatively, click on the 'Download' button in the in-app browser.",
        "5. A download options sheet will appear with available videos. Click the 'Download' button to download the video.",
        "6. After clicking the 'Download' button, the video will start downloading. You can track the download progress in the notification panel.",
    )
    private val stepIcons = arrayListOf(
        R.drawable.ic_how_to_1,
        R.drawable.ic_how_to_2,
        R.drawable.ic_how_to_3,
        R.drawable.ic_how_to_4,
        R.drawable.ic_how_to_5,
        R.drawable.ic_how_to_6,
    )

    class ItemViewHolder(val binding: ItemHowToDownloadBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = steps.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        val binding = (holder as ItemViewHolder).binding
        binding.apply {
            descriptionText.setText(steps[position])
            photoView.setImageResource(stepIcons[position])
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = parent.binding<ItemHowToDownloadBinding>(R.layout.item_how_to_download)
        return ItemViewHolder(binding).apply {
            // Attached once per holder rather than on every bind, so recycling a row does not
            // create a new listener; the router receives the adapter and the holder.
            binding.root.setOnClickListener(ClickRouter(2, this@HowToDownloadAdapter, this))
        }
    }
}
