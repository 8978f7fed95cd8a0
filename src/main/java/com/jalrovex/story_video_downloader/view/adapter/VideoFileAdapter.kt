/*
 * Lists VideoFile rows in one section from item_video_file, each holder binding its file through
 * data binding. Unlike the format adapters, the holder's onClick and onLongClick forward the bound
 * file to the callbacks supplied to the adapter.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.view.View
import androidx.databinding.DataBindingUtil
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ItemVideoFileBinding
import com.jalrovex.story_video_downloader.model.VideoFile
import com.skydoves.baserecyclerviewadapter.BaseAdapter
import com.skydoves.baserecyclerviewadapter.BaseViewHolder
import com.skydoves.baserecyclerviewadapter.SectionRow

class VideoFileAdapter(
    private val onClick: (VideoFile) -> Unit,
    private val onLongPress: (VideoFile) -> Unit
) : BaseAdapter() {
    init {
        e(ArrayList())
    }

    val videoFiles: MutableList<Any> get() = sections[0]

    override fun g(row: SectionRow): Int = R.layout.item_video_file

    override fun j(view: View): BaseViewHolder = VideoFileViewHolder(view, onClick, onLongPress)

    class VideoFileViewHolder(
        view: View,
        private val onClick: (VideoFile) -> Unit,
        private val onLongPress: (VideoFile) -> Unit
    ) : BaseViewHolder(view) {
        // Set only in a() for VideoFile data; a click or long press before that throws
        // UninitializedPropertyAccessException.
        private lateinit var videoFile: VideoFile
        private val binding: ItemVideoFileBinding by lazy(LazyThreadSafetyMode.NONE) {
            requireNotNull(DataBindingUtil.bind<ItemVideoFileBinding>(itemView)) {
                "cannot find the matched view to layout."
            }
        }

        override fun a(data: Any) {
            // Other data types are ignored, so the holder keeps its previous file and the
            // callbacks keep reporting it.
            if (data is VideoFile) {
                videoFile = data
                binding.apply {
                    video = videoFile
                    executePendingBindings()
                }
            }
        }

        // Runs the callback and then returns false; false is the result, and the callback is only
        // a side effect.
        override fun onLongClick(view: View) = false.also { onLongPress.invoke(videoFile) }

        override fun onClick(view: View) = onClick.invoke(videoFile)
    }
}
