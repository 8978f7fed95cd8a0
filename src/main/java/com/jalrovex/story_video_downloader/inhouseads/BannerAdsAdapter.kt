/*
 * Binds a list of BannerAd items to a RecyclerView, inflating one banner row per item and loading
 * each icon URL into the image with Glide. A tap on a row goes to a ClickRouter built with code 1,
 * this adapter and the row's ad. itemClickListener is the public callback that takes a String.
 */
package com.jalrovex.story_video_downloader.inhouseads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickRouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalrovex.story_video_downloader.R

class BannerAdsAdapter(
    private val context: Context,
    private val bannerAds: List<BannerAd>,
    val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // --- ViewHolder ---
    class BannerAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object { const val DEFAULT_INDEX = 0 }
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val titleView: TextView = itemView.findViewById(R.id.titleView)
        val descriptionView: TextView = itemView.findViewById(R.id.descriptionView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_item_banner_ads, parent, false)
        return BannerAdViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns a BannerAdViewHolder for every view
        // type.
        val viewHolder = holder as BannerAdViewHolder
        val ad = bannerAds[position]

        // DATA caches the downloaded source bytes on disk, so rebinding the same icon URL can skip
        // the network.
        Glide.with(context).load(ad.appIconUrl).diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(viewHolder.imageView)
        viewHolder.titleView.text = ad.title
        viewHolder.descriptionView.text = ad.description

        // A new listener is set on every bind, so a recycled row always routes the ad at its
        // current position.
        viewHolder.itemView.setOnClickListener(ClickRouter(1, this, ad))
    }

    override fun getItemCount(): Int = bannerAds.size
}
