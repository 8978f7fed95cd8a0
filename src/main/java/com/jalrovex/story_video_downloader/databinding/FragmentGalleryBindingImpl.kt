/*
 * Binds the gallery screen's layout to a GalleryViewModel and a VideoFileAdapter, and keeps a bit
 * mask of what has changed so that each rebind touches only the affected views. A setter call, or
 * a change notified by the registered view model, ORs a bit into mDirtyFlags and schedules a
 * rebind. executeBindings later takes and clears the mask, derives the visibility of the empty and
 * loading layouts, attaches the adapter and copies the view model's videos into it. The mask is
 * read and written only inside synchronized(this), because changes can arrive while a pass is
 * running.
 */
package com.jalrovex.story_video_downloader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.model.VideoFile
import com.jalrovex.story_video_downloader.view.adapter.VideoFileAdapter
import com.jalrovex.story_video_downloader.view.viewmodel.GalleryViewModel
import com.potyvideo.library.AndExoPlayerView

import io.getstream.photoview.PhotoView

class FragmentGalleryBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentGalleryBinding(
    bindingComponent, root,
    bindings[9] as AppCompatImageButton?, bindings[6] as PhotoView?, bindings[5] as AppCompatImageButton?, bindings[4] as AppCompatImageButton?, bindings[8] as SwipeRefreshLayout?, bindings[7] as AndExoPlayerView?) {
    /**
     * Base bits are 0x1 view model, 0x2 adapter, 0x4 videos, 0x8 loading state and 0x10 full
     * rebind; larger bits are only ever set on the local copy in executeBindings, where they
     * record which branch was taken. The field starts with all bits set, and the init block, which
     * runs after it, replaces that value with 0x10.
     */
    var mDirtyFlags: Long = -1

    val loadingLayout: LinearLayout

    val videoList: RecyclerView

    val emptyLayout: ConstraintLayout

    /**
     * mapBindings fills a 10-slot array from the inflated root and places the views listed in
     * sViewsWithIds at their mapped slots.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    /**
     * Clears the tags on the root and on the three views kept here, ties the root to this binding
     * and requests a first full rebind.
     */
    init {
        (bindings[0] as FrameLayout).setTag(null)
        loadingLayout = bindings[1] as LinearLayout
        loadingLayout.setTag(null)
        videoList = bindings[2] as RecyclerView
        videoList.setTag(null)
        emptyLayout = bindings[3] as ConstraintLayout
        emptyLayout.setTag(null)
        setRootTag(root)
        invalidateAll()
    }


    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // The mask is taken and reset in one locked step, so a change that arrives during this
        // pass sets fresh bits and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val videoFileAdapter = mAdapter
        val galleryViewModel = mViewModel
        // The loading layout shows unless it is hidden below.
        var loadingLayoutVisibility = View.VISIBLE
        var videos: ArrayList<VideoFile>? = null
        var videosEmpty = false
        var videosNotEmpty = false
        if ((dirtyFlags and 0x1fL) != 0L) {
            if (galleryViewModel != null) {
                videos = galleryViewModel.videos
            }
            // A null list counts as not empty, so it hides the empty layout in the same way as a
            // filled list.
            videosEmpty = videos?.isEmpty() ?: false
            if (videosEmpty)
                dirtyFlags = dirtyFlags or 0x1000L
            else
                dirtyFlags = dirtyFlags or 0x800L

            videosNotEmpty = !videosEmpty
            if ((dirtyFlags and 0x1dL) != 0L) {
                if (videosNotEmpty)
                    dirtyFlags = dirtyFlags or 0x40L
                else
                    dirtyFlags = dirtyFlags or 0x20L
            }
        }

        // Loading is read only when 0x800 (a non-empty or null list) or 0x20 (an empty list, on a
        // change other than the adapter) is set; in every other case it is false.
        val galleryViewModelLoading =
            (dirtyFlags and 0x820L) != 0L && galleryViewModel != null && galleryViewModel.isLoading

        var emptyLayoutVisibility = 0
        // Skipped on an adapter-only change, since 0x1d leaves out 0x2. The empty layout shows
        // only for an empty, non-null list while not loading; for example, an empty list with
        // isLoading false gives emptyLayout VISIBLE and loadingLayout GONE.
        if ((dirtyFlags and 0x1dL) != 0L) {
            val hideEmptyLayout = videosNotEmpty || galleryViewModelLoading
            val hideLoadingLayout = videosEmpty || galleryViewModelLoading
            if (hideEmptyLayout)
                dirtyFlags = dirtyFlags or 0x100L
            else
                dirtyFlags = dirtyFlags or 0x80L
            if ((dirtyFlags and 0x1dL) != 0L) {
                if (hideLoadingLayout)
                    dirtyFlags = dirtyFlags or 0x400L
                else
                    dirtyFlags = dirtyFlags or 0x200L
            }

            emptyLayoutVisibility =
                if (hideEmptyLayout)
                    View.GONE
                else
                    View.VISIBLE
            if (hideLoadingLayout) {
                loadingLayoutVisibility = View.GONE
            }
        }


        if ((dirtyFlags and 0x1dL) != 0L) {
            loadingLayout.visibility = loadingLayoutVisibility
            emptyLayout.visibility = emptyLayoutVisibility
        }
        // A null adapter leaves the list's current adapter in place.
        if ((dirtyFlags and 0x12L) != 0L) {
            if (videoFileAdapter != null) {
                videoList.adapter = videoFileAdapter
            }
        }

        // Skipped on a loading-only change, because 0x17 leaves out 0x8. A null video list leaves
        // the adapter with no items.
        if ((dirtyFlags and 0x17L) != 0L) {
            // Reads the list's current adapter, so an adapter set above, in this or a later pass,
            // receives the items.
            val adapter = videoList.adapter
            if (adapter is VideoFileAdapter) {
                val items = adapter.videoFiles
                items.clear()
                if (videos != null) {
                    items.addAll(videos)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Records the bit that matches a recognised property id and returns true; any other id is
     * ignored and returns false.
     */
    private fun onChangeViewModel(viewModel: GalleryViewModel?, fieldId: Int): Boolean {
        // 0 is the whole view model, 19 its videos, 8 its loading state
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        } else if (fieldId == 19) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        } else if (fieldId == 8) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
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
     * Replaces the mask with 0x10, which every base mask tested in executeBindings includes, so
     * the next pass refreshes every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        requestRebind()
    }

    /**
     * Only registration slot 0 is observed, and it is filled by setViewModel.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewModel(`object` as GalleryViewModel?, fieldId)
        }
        return false
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 1 is the adapter variable, 20 the view model variable
        if (1 == variableId) {
            setAdapter(variable as VideoFileAdapter?)
        } else if (20 == variableId) {
            setViewModel(variable as GalleryViewModel?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setAdapter(adapter: VideoFileAdapter?) {
        this.mAdapter = adapter
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * Registers the view model in slot 0 so that its property notifications reach onFieldChange,
     * then marks 0x1 so the next pass rereads the videos and the loading state.
     */
    override fun setViewModel(viewModel: GalleryViewModel?) {
        updateRegistration(0, viewModel)
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(20)
        super.requestRebind()
    }

    /**
     * Maps layout ids to binding slots 4 to 9, matching the indices cast in the class header.
     */
    companion object {
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.settingsButton, 4)
            sViewsWithIds.put(R.id.galleryDownloadButton, 5)
            sViewsWithIds.put(R.id.galleryPhotoView, 6)
            sViewsWithIds.put(R.id.galleryPlayerView, 7)
            sViewsWithIds.put(R.id.swipeRefreshLayout, 8)
            sViewsWithIds.put(R.id.galleryBackButton, 9)
        }
    }

}
