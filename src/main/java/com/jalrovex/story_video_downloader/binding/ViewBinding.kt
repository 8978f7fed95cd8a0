/*
 * Data-binding adapters: one formats an epoch-millisecond timestamp as text, one fills a TextView
 * with the size reported for a URL, and one loads a Uri into an ImageView with Glide. On null
 * input, or an empty URL, each adapter leaves the view as it was.
 */
package com.jalrovex.story_video_downloader.binding

import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.jalrovex.story_video_downloader.extensions.getFileSizeFromUrl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A set of [BindingAdapter]s for the [View].
 */
object ViewBinding {

    @BindingAdapter(value = ["bind_date_time"])
    @JvmStatic
    fun bindDateTime(view: TextView, data: Long?) {
        data?.let {
            // The pattern is rendered in the device's default locale and time zone.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val formattedDate = simpleDateFormat.format(Date(it))
            view.text = formattedDate
        }
    }

    @BindingAdapter(value = ["bind_file_size"])
    @JvmStatic
    fun bindFileSize(view: TextView, url: String?) {
        if (!url.isNullOrEmpty()) {
            // The text changes only when getFileSizeFromUrl invokes this callback.
            getFileSizeFromUrl(url) { fileSize ->
                view.text = fileSize
            }
        }
    }

    @BindingAdapter(value = ["bind_load_uri_image"])
    @JvmStatic
    fun loadUriImage(view: ImageView, uri: Uri?) {
        uri?.let {
            Glide.with(view.context).load(it).into(view)
        }
    }
}
