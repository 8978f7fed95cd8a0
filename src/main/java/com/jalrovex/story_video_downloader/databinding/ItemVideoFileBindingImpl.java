/*
 * Shows one VideoFile in a list item: its thumbnail, file name, size text and last-modified time.
 * setVideo stores the file, sets dirty bit 0x1 and requests a rebind. executeBindings then copies
 * and clears the bits and, if any was set, reads the four fields and pushes them to the four
 * views, using ViewBinding helpers for the image and the date.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

public class ItemVideoFileBindingImpl extends ItemVideoFileBinding  {

    /**
     * These four views are found by binding tag, not id. The mapBindings call passes no id map, so
     * slots 1 to 4 must be tagged in the layout.
     */
    public final android.widget.TextView mboundView2;
    public final android.widget.TextView mboundView3;
    public final android.widget.TextView mboundView4;
    public final android.widget.ImageView mboundView1;

    public ItemVideoFileBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemVideoFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: a VideoFile is read as a plain object, so later changes to its
        // fields don't reach the views until setVideo runs again.
        super(bindingComponent, root, 0
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit, covered by the 0x3 mask in executeBindings just like
                // the video bit.
                mDirtyFlags = 0x2L;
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
        if (16 == variableId) {
            setVideo((com.jalrovex.story_video_downloader.model.VideoFile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setVideo(com.jalrovex.story_video_downloader.model.VideoFile Video) {
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the variable id that setVariable routes here.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slot was reserved, so this returns false for every call.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock lets a setVideo during the bind set a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.jalrovex.story_video_downloader.model.VideoFile video = mVideo;
        java.lang.Long videoLastModified = null;
        java.lang.String videoFileName = null;
        java.lang.String videoFileSizeInMB = null;
        android.net.Uri videoThumbnail = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null video, all four values stay null and the views are bound to nulls.
                if (video != null) {
                    // read video.lastModified
                    videoLastModified = video.lastModified;
                    // read video.fileName
                    videoFileName = video.fileName;
                    // read video.fileSizeInMB
                    videoFileSizeInMB = video.fileSizeInMB;
                    // read video.thumbnail
                    videoThumbnail = video.thumbnail;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView1 gets the thumbnail, mboundView2 the name, mboundView3 the size text and
            // mboundView4 the boxed lastModified, which may be null.
            com.jalrovex.story_video_downloader.binding.ViewBinding.loadUriImage(this.mboundView1, videoThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, videoFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, videoFileSizeInMB);
            com.jalrovex.story_video_downloader.binding.ViewBinding.bindDateTime(this.mboundView4, videoLastModified);
        }
    }
    // dirty flags: 0x1 video changed, 0x2 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
