package com.jalrovex.story_video_downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.R;

/**
 * Implementation class for ActivityBaseBinding.
 * 
 * This class provides the concrete implementation of ActivityBaseBinding
 * for the activity_base layout.
 */
public class ActivityBaseBindingImpl extends ActivityBaseBinding  {

    // Maps view IDs to their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentContainer, 1);
        sViewsWithIds.put(R.id.fragmentContainer, 2);
        sViewsWithIds.put(R.id.mainBottomNavigation, 3);
    }
    // Long value for dirty flags to track changes
    public long mDirtyFlags;

    /**
     * Checks if there are pending bindings.
     * 
     * @return true if there are pending bindings, false otherwise
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Executes all pending bindings.
     * 
     * This implementation has no bindings to execute; it only clears the dirty flags.
     */
    @Override
    public final void executeBindings() {
        // There are no bound expressions, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
    /**
     * Invalidates all bindings to trigger a complete rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Only one bit exists here; any nonzero value marks the binding pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Handles field changes in the binding.
     * 
     * @param localFieldId The local field ID that changed
     * @param object The object that changed
     * @param fieldId The field ID
     * @return always false
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never request a rebind.
        return false;
    }
    
    /**
     * Sets a variable value in the binding.
     * 
     * @param variableId The ID of the variable to set
     * @param variable The value to set
     * @return always true
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
            // Every variable is reported as set
            return true;
    }

    /**
     * Constructor for ActivityBaseBindingImpl.
     * 
     * @param bindingComponent The binding component from Android
     * @param root The root view of the layout
     * @param contentContainer The content container view
     * @param bottomNavigation The bottom navigation view
     * @param rootLayout The root layout view
     */
    public ActivityBaseBindingImpl(Object bindingComponent, View root, LinearLayout contentContainer,
            BottomNavigationView bottomNavigation, LinearLayout rootLayout) {
        // Views are passed straight through in parameter order; no tags are cleared and no root
        // tag is set here.
        super(bindingComponent, root, contentContainer, bottomNavigation, rootLayout);
    }
}
