/*
 * Binds the how-to-download screen. Each of the two setters stores its variable, marks a dirty bit
 * and requests a rebind, and executeBindings later applies the marked changes to the views. Dirty
 * bits are read and cleared under the object's lock. A set that happens during a binding pass is
 * therefore kept for the next pass. Back-button clicks go through the generated OnClickListener to
 * _internalCallbackOnClick, which calls onBackPressed on the dispatcher current at click time.
 */
package com.jalrovex.story_video_downloader.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.AppCompatImageButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.generated.callback.OnClickListener
import com.jalrovex.story_video_downloader.view.adapter.HowToDownloadAdapter

class ActivityHowToDownloadBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ActivityHowToDownloadBinding(bindingComponent, root, bindings[0] as LinearLayout), OnClickListener.Listener {

    val backClickListener: OnClickListener
    /**
     * Starts at -1 until init's invalidateAll replaces it with 0x4. Bit 0x1 marks the adapter, 0x2
     * the dispatcher and 0x4 a full rebind.
     */
    var dirtyFlags: Long = -1
    /* flag mapping
        flag 0 (0x1L): howToAdapter
        flag 1 (0x2L): dispatcher
        flag 2 (0x4L): null
    flag mapping end*/

    val recyclerView: RecyclerView

    val backButton: AppCompatImageButton

    /**
     * Collects four slots, and sViewsWithIds puts the toolbar title at index 3.
     */
    constructor(root: View, bindingComponent: DataBindingComponent?) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds))
    init {
        this.listContainer.setTag(null)
        this.backButton = bindings[1] as AppCompatImageButton
        this.backButton.setTag(null)
        this.recyclerView = bindings[2] as RecyclerView
        this.recyclerView.setTag(null)
        setRootTag(root)// listeners
        // Created in init, before invalidateAll, so the first binding pass can attach it to the
        // back button.
        backClickListener = OnClickListener(this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, which leaves only the full-rebind bit; executeBindings
            // treats that bit as covering both the click listener and the adapter.
            dirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 7: howToAdapter, 4: dispatcher
        if (7 == variableId) {
            setHowToAdapter(variable as HowToDownloadAdapter?)
        } else if (4 == variableId) {
            setDispatcher(variable as OnBackPressedDispatcherOwner?)
        } else {
            // Returns false for any other id, telling the caller that no variable was applied.
            variableSet = false
        }
        return variableSet
    }

    override fun setDispatcher(Dispatcher: OnBackPressedDispatcherOwner?) {
        mDispatcher = Dispatcher
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2
        }
        // executeBindings never tests bit 0x2. A new owner still takes effect because the click
        // callback reads mDispatcher when it runs.
        notifyPropertyChanged(4)
        super.requestRebind()
    }
    override fun setHowToAdapter(HowToAdapter: HowToDownloadAdapter?) {
        mHowToAdapter = HowToAdapter
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets fresh bits instead of being lost.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val adapter = mHowToAdapter
        // Only a full invalidation (0x4) attaches the back-button listener.
        if ((dirtyFlags and 0x4L) != 0L) {
            this.backButton.setOnClickListener(this.backClickListener)
        }
        // Mask 0x5 is the adapter bit 0x1 or the full bit 0x4. For example, flags 0x2 (dispatcher
        // only) skip this step, and a null adapter leaves any attached adapter in place.
        if ((dirtyFlags and 0x5L) != 0L) {
            if (adapter != null) {
                this.recyclerView.setAdapter(adapter)
            }
        }
    }
    // callback impls
    override fun _internalCallbackOnClick() {
        // localize variables for thread safety
        val dispatcher = mDispatcher
        // dispatcher != null
        val dispatcherJavaLangObjectNull = dispatcher != null
        // dispatcher.getOnBackPressedDispatcher()
        val dispatcherGetOnBackPressedDispatcher = if (dispatcherJavaLangObjectNull) dispatcher!!.onBackPressedDispatcher else null
        // With no dispatcher set, a click does nothing.
        if (dispatcherJavaLangObjectNull) {
            if (dispatcherGetOnBackPressedDispatcher != null) {
                dispatcherGetOnBackPressedDispatcher.onBackPressed()
            }
        }
    }
    companion object {
        // views
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Maps the toolbar title's id to binding slot 3.
            sViewsWithIds.put(R.id.toolbarTitle, 3)
        }
    }
}
