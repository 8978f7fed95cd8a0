package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.potyvideo.library.AndExoPlayerView;

/**
 * ActivityVideoPlayerBindingImpl - Implementation of ActivityVideoPlayerBinding
 * 
 * This class implements the binding logic for activity_video_player.xml.
 */
public class ActivityVideoPlayerBindingImpl extends ActivityVideoPlayerBinding {
    
    // Dirty flags for tracking changes
    public long mDirtyFlags;

    /**
     * Executes all pending bindings
     */
    @Override
    public final void executeBindings() {
        // No bound expressions exist, so a rebind only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No property bindings to execute for this layout
    }
    
    /**
     * Checks if there are pending bindings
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
     * Invalidates the binding to trigger a rebind
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending rebind; this layout uses a single bit.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Handles field changes (not used in this implementation)
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    /**
     * Sets a variable value by ID
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // No property setters for this layout
        return variableSet;
    }

    /**
     * Constructor for ActivityVideoPlayerBindingImpl
     * 
     * @param bindingComponent The binding component
     * @param root The root view
     * @param videoPlayer The AndExoPlayerView instance
     */
    public ActivityVideoPlayerBindingImpl(Object bindingComponent, View root, AndExoPlayerView videoPlayer) {
        // The flags start at 0 and invalidateAll is not called here, so hasPendingBindings is
        // false until invalidateAll runs.
        super(bindingComponent, root, videoPlayer);
    }
}
