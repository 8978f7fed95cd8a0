/*
 * Concrete answer-row binding that takes the answer TextView out of the inflated row and keeps a
 * single dirty flag. Construction maps the views, clears the root's own tag, tags the root with
 * this binding and requests a first rebind.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import com.jalrovex.story_video_downloader.R;

/**
 * Only supplies the answer view. Nothing is bound, so passes just clear flags.
 */
public class QAndAChildItemBindingImpl extends QAndAChildItemBinding  {

    /**
     * Maps the answer's view id to index 1.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.answerText, 1);
    }

    public QAndAChildItemBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        // Two slots: the root at index 0 and the answer at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private QAndAChildItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag was cleared just above. It now holds this binding, so lookups on
        // the same view return it.
        setRootTag(root);
        // Setting the flag means the first pending pass runs executeBindings once.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // Every variable id is reported as accepted even though nothing is stored, so a caller
            // gets true and sees no change.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
