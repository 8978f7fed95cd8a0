/*
 * Binds the link-search screen to a LinkParsingViewModel and a FormatsAdapter with a dirty-bit
 * scheme. Setters and view-model notifications OR bits into mDirtyFlags and request a rebind;
 * executeBindings takes the mask, works out which views the changes reach and applies only those.
 * From the view model it shows or hides the module, result and video-info layouts, and fills in
 * the title, size and thumbnail. It also shows a toast, wires the download button and gives the
 * adapter a reordered, de-duplicated list of formats. The mask is touched only under
 * synchronized(this).
 */
package com.jalrovex.story_video_downloader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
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
import com.jalrovex.story_video_downloader.binding.ViewBinding
import com.jalrovex.story_video_downloader.model.parser.Formats
import com.jalrovex.story_video_downloader.model.parser.VideoInfo
import com.jalrovex.story_video_downloader.view.adapter.FormatsAdapter
import com.jalrovex.story_video_downloader.view.viewmodel.LinkParsingViewModel

class FragmentSearchBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : FragmentSearchBinding(bindingComponent, root,
    bindings[12] as BottomNavigationView?, bindings[10] as AppCompatImageButton?, bindings[11] as AppCompatImageButton?, bindings[9] as AppCompatEditText?) {
    /**
     * Kept across passes, so the download button reuses one listener object and only the view
     * model inside it is swapped.
     */
    var viewModelClickListener: OnClickListenerImpl? = null

    /**
     * Base bits are 0x1 view model, 0x2 adapter, 0x4 toast, 0x8 module state, 0x10 loading, 0x20
     * video info and 0x40 full rebind. Larger bits are only ever added to the local copy in
     * executeBindings.
     */
    var mDirtyFlags: Long = -1

    val rootLayout: LinearLayout
    val moduleLayout: LinearLayout
    val videoInfoCard: CardView
    val formatsList: RecyclerView
    val thumbnailView: ImageView
    val titleView: TextView
    val sizeView: TextView
    val downloadButton: TextView
    val resultLayout: LinearLayout

    /**
     * mapBindings fills a 13-slot array from the inflated root; slots 9 to 12 come from
     * sViewsWithIds.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds)
    )

    init {
        rootLayout = bindings[0] as LinearLayout
        rootLayout.setTag(null)
        moduleLayout = bindings[1] as LinearLayout
        moduleLayout.setTag(null)
        videoInfoCard = bindings[2] as CardView
        videoInfoCard.setTag(null)
        formatsList = bindings[3] as RecyclerView
        formatsList.setTag(null)
        thumbnailView = bindings[4] as ImageView
        thumbnailView.setTag(null)
        titleView = bindings[5] as TextView
        titleView.setTag(null)
        sizeView = bindings[6] as TextView
        sizeView.setTag(null)
        downloadButton = bindings[7] as TextView
        downloadButton.setTag(null)
        resultLayout = bindings[8] as LinearLayout
        resultLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The mask is taken and cleared together, so a change made during this pass schedules
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val formatsAdapter = mAdapter
        val viewModel = mViewModel
        var moduleLayoutVisibility = 0
        var viewModelToast: String? = null
        var videoInfo: VideoInfo? = null
        var hasVideoInfo = false
        var videoInfoFormats: ArrayList<Formats>? = null
        var viewModelLoading = false
        var resultLayoutVisibility = 0
        var clickListener: OnClickListenerImpl? = null
        // 0x7d covers every base bit except the adapter, so an adapter-only change skips all
        // view-model reads.
        if ((dirtyFlags and 0x7dL) != 0L) {
            if ((dirtyFlags and 0x49L) != 0L) {
                // The module layout shows until the view model reports its module as initialized;
                // a null view model counts as not initialized.
                val moduleInitialized = viewModel?.isModuleInitialized ?: false
                if (moduleInitialized)
                    dirtyFlags = dirtyFlags or 0x400L
                else
                    dirtyFlags = dirtyFlags or 0x200L

                moduleLayoutVisibility = if (moduleInitialized)
                    View.GONE
                else
                    View.VISIBLE
            }

            if ((dirtyFlags and 0x45L) != 0L && viewModel != null) {
                viewModelToast = viewModel.toast
            }

            // Records which info fields the pass needs: 0x100 for the title, 0x40000 for the file
            // size and 0x100000 for the thumbnail when info is present, and the 0xa0080 group when
            // it is absent.
            if ((dirtyFlags and 0x61L) != 0L) {
                videoInfo = viewModel?.videoInfo
                hasVideoInfo = videoInfo != null
                if (hasVideoInfo)
                    dirtyFlags = dirtyFlags or 0x140100L
                else
                    dirtyFlags = dirtyFlags or 0xa0080L
                videoInfoFormats = videoInfo?.formats
            }

            // Loading sets 0x4000 and not loading sets 0x2000. The result layout is visible only
            // while loading; for example, isLoading false gives GONE.
            if ((dirtyFlags and 0x71L) != 0L) {
                viewModelLoading = viewModel?.isLoading ?: false
                if (viewModelLoading)
                    dirtyFlags = dirtyFlags or 0x4000L
                else
                    dirtyFlags = dirtyFlags or 0x2000L
                if ((dirtyFlags and 0x51L) != 0L) {
                    if (viewModelLoading)
                        dirtyFlags = dirtyFlags or 0x10000L
                    else
                        dirtyFlags = dirtyFlags or 0x8000L
                }

                resultLayoutVisibility = if ((dirtyFlags and 0x51L) != 0L && !viewModelLoading)
                    View.GONE
                else
                    View.VISIBLE
            }

            // One listener instance is reused and pointed at the current view model. With no view
            // model, clickListener stays null and the button's listener is cleared further down.
            if ((dirtyFlags and 0x41L) != 0L && viewModel != null) {
                clickListener = viewModelClickListener
                if (clickListener == null) {
                    clickListener = OnClickListenerImpl()
                    viewModelClickListener = clickListener
                }
                clickListener.value = viewModel
            }
        }

        var videoInfoTitle: String? = null
        var videoInfoThumbnail: String? = null
        var videoInfoFileSize: String? = null
        var hideVideoInfoCard = false
        // The info is reread when it is present or when the screen is not loading (0x2000), and
        // the card is marked hidden when not loading and there is no info.
        if ((dirtyFlags and 0x142100L) != 0L) {
            if (viewModel != null) {
                videoInfo = viewModel.videoInfo
            }
            if ((dirtyFlags and 0x100L) != 0L && videoInfo != null) {
                videoInfoTitle = videoInfo.title
            }
            hideVideoInfoCard = (dirtyFlags and 0x2000L) != 0L && videoInfo == null
            if ((dirtyFlags and 0x100000L) != 0L && videoInfo != null) {
                videoInfoThumbnail = videoInfo.thumbnail
            }
            if ((dirtyFlags and 0x40000L) != 0L && videoInfo != null) {
                videoInfoFileSize = videoInfo.fileSize
            }
        }

        // With no info, the title and size are blanked and the thumbnail set to null, so the views
        // are reset instead of keeping the previous video's data.
        if ((dirtyFlags and 0x61L) != 0L) {
            if (!hasVideoInfo) {
                videoInfoTitle = ""
                videoInfoFileSize = ""
                videoInfoThumbnail = null
            }
        } else {
            videoInfoTitle = null
            videoInfoThumbnail = null
            videoInfoFileSize = null
        }

        var videoInfoCardVisibility = 0
        // Loading always hides the card, so the card is visible only when not loading and info is
        // present.
        if ((dirtyFlags and 0x71L) != 0L) {
            if (viewModelLoading) {
                hideVideoInfoCard = true
            }
            if (hideVideoInfoCard)
                dirtyFlags = dirtyFlags or 0x1000L
            else
                dirtyFlags = dirtyFlags or 0x800L
            videoInfoCardVisibility =
                if (hideVideoInfoCard)
                    View.GONE
                else
                    View.VISIBLE
        }
        if ((dirtyFlags and 0x4L) != 0L) {
            // Shown only on a pass where the toast itself changed, so a stored message is not
            // shown again when the view model is set or everything is rebound.
            if (!viewModelToast.isNullOrEmpty()) {
                Toast.makeText(rootLayout.context, viewModelToast, Toast.LENGTH_SHORT).show()
            }
        }
        if ((dirtyFlags and 0x49L) != 0L) {
            moduleLayout.visibility = moduleLayoutVisibility
        }
        if ((dirtyFlags and 0x71L) != 0L) {
            videoInfoCard.visibility = videoInfoCardVisibility
        }
        // A null adapter leaves the current adapter attached.
        if ((dirtyFlags and 0x42L) != 0L) {
            if (formatsAdapter != null) {
                formatsList.adapter = formatsAdapter
            }
        }
        if ((dirtyFlags and 0x61L) != 0L) {
            val adapter = formatsList.adapter
            if (adapter is FormatsAdapter) {
                try {
                    // formats without a quality, in their original order
                    val formatsWithoutQuality = videoInfoFormats?.groupBy { it.quality }
                        ?.flatMap { (_, group) -> group.filter { it.quality == null } }
                    // the largest format of each quality
                    val largestFormats = videoInfoFormats?.groupBy { it.quality }
                        ?.mapNotNull { (_, group) -> group.maxByOrNull { it.fileSize ?: 0L } }
                    // When the formats are null this throws, and the catch leaves the adapter's
                    // list empty.
                    val sortedFormats = largestFormats!!.toMutableList()
                    val index = sortedFormats.indexOfFirst { it.quality == null }
                    if (index != -1) {
                        // The no-quality formats go in front of that group's largest entry, which
                        // shifts by their count and is then removed, so they take its place.
                        sortedFormats.addAll(index, formatsWithoutQuality ?: emptyList())
                        sortedFormats.removeAt(index + formatsWithoutQuality?.size!!)
                    } else {
                        sortedFormats.addAll(formatsWithoutQuality ?: emptyList())
                    }
                    val distinctFormats = sortedFormats.toMutableSet().toList()
                    val items = adapter.formats
                    items.clear()
                    items.addAll(distinctFormats)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    // fall back to the formats as they came
                    val items = adapter.formats
                    items.clear()
                    if (videoInfoFormats != null) {
                        items.addAll(videoInfoFormats)
                    }
                    adapter.notifyDataSetChanged()
                }
                val decoration = DividerItemDecoration(formatsList.context, DividerItemDecoration.VERTICAL)
                decoration.setDrawable(ContextCompat.getDrawable(formatsList.context, R.drawable.item_divider)!!)
                // The divider is added on the first pass only.
                if (formatsList.itemDecorationCount == 0) formatsList.addItemDecoration(decoration)
            }

            // With no thumbnail, the previous video's image is cleared.
            if (!videoInfoThumbnail.isNullOrEmpty()) {
                Glide.with(thumbnailView.context).load(videoInfoThumbnail).into(thumbnailView)
            } else {
                Glide.with(thumbnailView.context).clear(thumbnailView)
            }
            TextViewBindingAdapter.setText(titleView, videoInfoTitle)
            ViewBinding.bindFileSize(sizeView, videoInfoFileSize)
        }
        // The button's listener is refreshed whenever the view model changes or everything
        // rebinds.
        if ((dirtyFlags and 0x41L) != 0L) {
            downloadButton.setOnClickListener(clickListener)
        }
        if ((dirtyFlags and 0x51L) != 0L) {
            resultLayout.visibility = resultLayoutVisibility
        }
    }

    /**
     * Returns true only for the five listed property ids, after recording the matching bit.
     */
    private fun onChangeViewModel(viewModel: LinkParsingViewModel?, fieldId: Int): Boolean {
        // 0 is the whole view model, 15 its toast, 9 its module state, 8 its loading state, 17 its video info
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == 15) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        } else if (fieldId == 9) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        } else if (fieldId == 8) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        } else if (fieldId == 17) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * 0x40 is in every mask tested in executeBindings except the toast's 0x4, so a full rebind
     * refreshes every view but shows no toast.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x40L
        }
        requestRebind()
    }

    /**
     * Only slot 0 is registered, by setViewModel.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as LinkParsingViewModel?, fieldId)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 1 is the adapter variable, 20 the view model variable
        if (1 == variableId) {
            setAdapter(variable as FormatsAdapter?)
        } else if (20 == variableId) {
            setViewModel(variable as LinkParsingViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    /**
     * The adapter reaches the list only in the next executeBindings pass.
     */
    override fun setAdapter(adapter: FormatsAdapter?) {
        this.mAdapter = adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Registers the view model in slot 0 so that its property changes reach onFieldChange, then
     * marks 0x1 so every view-model value is reread.
     */
    override fun setViewModel(viewModel: LinkParsingViewModel?) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }

    /**
     * Forwards download-button clicks to the view model's downloadThumbnail. executeBindings sets
     * value before it attaches the listener.
     */
    open class OnClickListenerImpl : android.view.View.OnClickListener {
        @JvmField
        var value: LinkParsingViewModel? = null

        override fun onClick(view: View) {
            value!!.downloadThumbnail(view)
        }
    }

    /**
     * Slots 9 to 12 match the indices cast in the class header.
     */
    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.linkInput, 9)
            sViewsWithIds.put(R.id.startActionButton, 10)
            sViewsWithIds.put(R.id.endActionButton, 11)
            sViewsWithIds.put(R.id.searchBottomNavigation, 12)
        }
    }
}
