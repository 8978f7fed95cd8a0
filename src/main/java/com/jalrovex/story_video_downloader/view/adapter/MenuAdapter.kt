/*
 * Shows menu entries from the public items list, each with an icon and a title. Each holder gets
 * its click listener when it is created, through a ClickRouter given the adapter and the holder.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickRouter
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ItemMenuBinding
import com.skydoves.bindables.binding

class MenuAdapter(val onItemClick: (MenuItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers fill this list directly; the adapter makes no notify call, so changes appear only
     * after the caller notifies it.
     */
    val items = ArrayList<MenuItem>()

    class ItemViewHolder(val binding: ItemMenuBinding) :
        RecyclerView.ViewHolder(binding.root)

    data class MenuItem(
        val icon: Drawable?,
        val title: String,
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as ItemViewHolder).binding
        binding.apply {
            // A null icon clears the image, so a reused row shows no stale icon.
            iconImage.setImageDrawable(items[position].icon)
            labelText.setText(items[position].title)
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = parent.binding<ItemMenuBinding>(R.layout.item_menu)
        return ItemViewHolder(binding).apply {
            binding.root.setOnClickListener(ClickRouter(3, this@MenuAdapter, this))
        }
    }
}
