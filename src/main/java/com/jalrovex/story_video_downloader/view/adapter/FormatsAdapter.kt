/*
 * Lists parser Formats rows in one section, all using item_video_format. Each holder binds its
 * row's Formats through data binding and puts a DownloadClickRouter on the download button,
 * passing itself along. The LinkParsingViewModel given to the adapter goes to every holder it
 * creates; the holder's onClick does nothing and onLongClick returns false.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import app.callbacks.DownloadClickRouter
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ItemVideoFormatBinding
import com.jalrovex.story_video_downloader.model.parser.Formats
import com.jalrovex.story_video_downloader.view.viewmodel.LinkParsingViewModel
import com.skydoves.baserecyclerviewadapter.BaseAdapter
import com.skydoves.baserecyclerviewadapter.BaseViewHolder
import com.skydoves.baserecyclerviewadapter.SectionRow

class FormatsAdapter(private val viewModel: LinkParsingViewModel) :
    BaseAdapter() {
    init {
        e(ArrayList())
    }

    val formats: MutableList<Any> get() = sections[0]

    override fun g(row: SectionRow): Int = R.layout.item_video_format

    override fun j(view: View): BaseViewHolder = FormatsViewHolder(view, viewModel)

    class FormatsViewHolder(
        view: View,
        val viewModel: LinkParsingViewModel
    ) : BaseViewHolder(view) {
        lateinit var formats: Formats
        private val binding by lazy(LazyThreadSafetyMode.NONE) {
            requireNotNull(DataBindingUtil.bind<ItemVideoFormatBinding>(itemView)) {
                "cannot find the matched view to layout."
            }
        }

        override fun a(data: Any) {
            if (data is Formats) {
                formats = data
                binding.apply {
                    // The qualified this is needed because inside apply a bare formats would mean
                    // the binding's own property, turning this into a self-assignment.
                    this.formats = this@FormatsViewHolder.formats
                    // Applies the new values now rather than on the next frame, so a recycled row
                    // doesn't briefly show its old item.
                    executePendingBindings()
                }
                binding.downloadButton.setOnClickListener(DownloadClickRouter(this, 7))
            }
        }

        override fun onClick(view: View) = Unit

        override fun onLongClick(view: View) = false
    }
}
