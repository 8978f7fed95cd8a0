package com.jalrovex.story_video_downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrovex.story_video_downloader.R;

/**
 * Views only; nothing is bound, so a pass just clears the flags. DataBinderMapperImpl maps the
 * views and calls the constructor itself.
 */
public class QAndAParentItemBindingImpl extends QAndAParentItemBinding  {

    // Maps view IDs to their indexes in the bindings array: 1 the question, 2 the arrow
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.questionText, 1);
        sViewsWithIds.put(R.id.arrowImage, 2);
    }
    // Long value for dirty flags to track changes
    public long mDirtyFlags;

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
    public final void executeBindings() {
        // There are no bound expressions, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public QAndAParentItemBindingImpl(Object bindingComponent, View root, ImageView arrowImage,
            LinearLayout rootLayout, TextView questionText) {
        super(bindingComponent, root, arrowImage, rootLayout, questionText);
    }
}
