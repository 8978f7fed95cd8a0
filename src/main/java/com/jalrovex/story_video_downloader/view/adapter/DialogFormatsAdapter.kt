/*
 * Lists VideoFormats rows in one section, all inflated from the same layout. Each holder binds its
 * row's format through data binding and puts a DownloadClickRouter on the download button, passing
 * itself along. The onDownloadClick callback given to the adapter is handed unchanged to every
 * holder it creates.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import app.callbacks.DownloadClickRouter
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ItemDialogVideoFormatLayoutBinding
import com.jalrovex.story_video_downloader.model.VideoFormats
import com.skydoves.baserecyclerviewadapter.BaseAdapter
import com.skydoves.baserecyclerviewadapter.BaseViewHolder
import com.skydoves.baserecyclerviewadapter.SectionRow

class DialogFormatsAdapter(private val onDownloadClick: (VideoFormats) -> Unit) :
    BaseAdapter() {
    init {
        e(ArrayList())
    }

    /**
     * A getter, so each access reads sections[0] again rather than a stored copy.
     */
    val videoFormats: MutableList<Any> get() = sections[0]

    override fun g(row: SectionRow): Int = R.layout.item_dialog_video_format_layout

    override fun j(view: View): BaseViewHolder = DialogFormatsViewHolder(view, onDownloadClick)

    class DialogFormatsViewHolder(
        view: View,
        val onDownloadClick: (VideoFormats) -> Unit
    ) : BaseViewHolder(view) {
        // Set only when a VideoFormats is bound; reading it before that throws
        // UninitializedPropertyAccessException.
        lateinit var videoFormats: VideoFormats
        // Created on first use without locking, so it must be touched from one thread only;
        // requireNotNull throws with this message if the item view has no binding.
        private val binding: ItemDialogVideoFormatLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
            requireNotNull(DataBindingUtil.bind<ItemDialogVideoFormatLayoutBinding>(itemView)) {
                "cannot find the matched view to layout."
            }
        }

        override fun a(data: Any) {
            if (data is VideoFormats) {
                videoFormats = data
                binding.apply {
                    format = videoFormats
                    executePendingBindings()
                }
                binding.downloadButton.setOnClickListener(DownloadClickRouter(this, 6))
            }
        }

        override fun onClick(view: View) = Unit

        override fun onLongClick(view: View) = false
    }
}
