/*
 * Binds the video-downloader dialog to a Data item. setData stores the item and flags a rebind,
 * and executeBindings fills the thumbnail, the file name, the size and the format list. The
 * formats are sorted and copied into the videoFormats of the DialogFormatsAdapter already set on
 * videoList. The list shows formats only if that adapter is attached before a binding pass. Dirty
 * bits are swapped under the object's lock, so a setData during a pass is applied in the next one.
 */
package com.jalrovex.story_video_downloader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.binding.RecyclerViewBinding
import com.jalrovex.story_video_downloader.binding.ViewBinding
import com.jalrovex.story_video_downloader.model.Data
import com.jalrovex.story_video_downloader.model.VideoFormats
import com.jalrovex.story_video_downloader.view.adapter.DialogFormatsAdapter

class DialogVideoDownloaderLayoutBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : DialogVideoDownloaderLayoutBinding(
    bindingComponent,
    root,
    bindings[6] as BottomNavigationView,
    bindings[5] as TextView,
    bindings[1] as RecyclerView
) {
    /**
     * Holds -1 until init's invalidateAll sets 0x2 (full rebind); setData adds 0x1.
     */
    var dirtyFlags: Long = -1
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/

    val cellItemVideoThumbnail: ImageView

    val cellItemVideoName: TextView

    val cellItemVideoSize: TextView

    /**
     * Seven slots; sViewsWithIds puts emptyText at 5 and bottom_navigation at 6, matching the
     * superclass constructor casts.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds))
    init {
        (bindings[0] as CardView).setTag(null)
        this.cellItemVideoThumbnail = bindings[2] as ImageView
        this.cellItemVideoThumbnail.setTag(null)
        this.cellItemVideoName = bindings[3] as TextView
        this.cellItemVideoName.setTag(null)
        this.cellItemVideoSize = bindings[4] as TextView
        this.cellItemVideoSize.setTag(null)
        this.videoList.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 alone; executeBindings tests mask 0x3, so either bit triggers the same
            // full refresh.
            dirtyFlags = 0x2
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 3: data
        if (3 == variableId) {
            setData(variable as Data?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setData(Data: Data?) {
        mData = Data
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val data = mData
        // Each derived value is computed only when bit 0x1 or 0x2 is set, and is null when data is
        // null.
        val dataVideoFormats: List<VideoFormats>? = if ((dirtyFlags and 0x3L) != 0L) if (data != null) data.videoFormats else null else null
        val dataVideoId = if ((dirtyFlags and 0x3L) != 0L) data?.videoId else null
        val dataThumbnail = if ((dirtyFlags and 0x3L) != 0L) data?.thumbnail else null
        // For example, videoId "abc" gives STORY_VID_abc.mp4; a null videoId is concatenated as
        // the text "null".
        val videoFileName = if ((dirtyFlags and 0x3L) != 0L) "STORY_VID_" + dataVideoId + ".mp4" else null
        if ((dirtyFlags and 0x3L) != 0L) {

            // A null or empty thumbnail skips Glide and leaves the image the view already shows.
            if (dataThumbnail != null && !dataThumbnail.isEmpty()) {
                Glide.with(this.cellItemVideoThumbnail.getContext())
                    .load(dataThumbnail)
                    .into(this.cellItemVideoThumbnail)
            }
            TextViewBindingAdapter.setText(this.cellItemVideoName, videoFileName)
            // When data is null, the size text stays unchanged. Without a src it shows 0.0MB
            // instead of querying a URL.
            if (data != null) {
                if (data.src != null) {
                    ViewBinding.bindFileSize(this.cellItemVideoSize, data.src)
                } else {
                    cellItemVideoSize.setText(String.format("0.0MB"))
                }

            }
            // Formats are applied only to an attached DialogFormatsAdapter; otherwise this pass
            // leaves the list untouched.
            if (videoList.getAdapter() != null && videoList.getAdapter() is DialogFormatsAdapter) {
                val adapter = videoList.getAdapter() as DialogFormatsAdapter
                // Sorts by numeric quality, highest first, with unparsable labels last. Ties put
                // non-empty labels before empty ones, then order by label text. For example,
                // 720p60 and 720p both parse to 720, and 720p sorts first because it is a prefix
                // of 720p60.
                val list: List<VideoFormats>? = dataVideoFormats?.sortedWith(RecyclerViewBinding.LabelComparator(
                    RecyclerViewBinding.EmptyLabelComparator(
                        RecyclerViewBinding.QualityDescendingComparator<VideoFormats?>()
                    )
                ))
                val items = adapter.videoFormats
                // The adapter's own list is cleared and refilled, so null formats leave it empty.
                items.clear()

                if (list != null) {
                    items.addAll(list)
                }

                // The whole list was replaced, so every row is redrawn.
                adapter.notifyDataSetChanged()


                val dividerItemDecoration = DividerItemDecoration(videoList.context, DividerItemDecoration.VERTICAL)
                dividerItemDecoration.setDrawable(ContextCompat.getDrawable(videoList.context, R.drawable.item_divider)!!)
                // The divider is added on the first pass only.
                if (videoList.itemDecorationCount == 0) videoList.addItemDecoration(dividerItemDecoration)



            }
        }
    }
    companion object {
        // views
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.emptyText, 5)
            sViewsWithIds.put(R.id.bottom_navigation, 6)
        }
    }
}
