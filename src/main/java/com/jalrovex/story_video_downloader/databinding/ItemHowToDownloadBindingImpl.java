/*
 * Attaches the how-to item layout to ItemHowToDownloadBinding. It maps three views, passes the
 * image and text to the superclass and schedules a first bind that only clears mDirtyFlags.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.jalrovex.story_video_downloader.R;

public class ItemHowToDownloadBindingImpl extends ItemHowToDownloadBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.stepText, 1);
        sViewsWithIds.put(R.id.stepImage, 2);
    }

    public ItemHowToDownloadBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemHowToDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image is slot 2 (stepImage) and the text is slot 1 (stepText), passed in the
        // superclass's parameter order.
        super(bindingComponent, root
            , (io.getstream.photoview.PhotoView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Setting the full-rebind bit keeps hasPendingBindings true until executeBindings
                // runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Accepts any id and ignores the value, since there are no variables.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Nothing to bind, so clearing the bits ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
