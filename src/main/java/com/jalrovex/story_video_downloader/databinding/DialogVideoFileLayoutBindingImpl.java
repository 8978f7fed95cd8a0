/*
 * Concrete binding for the video file dialog that shows a VideoFile's thumbnail, name, size and
 * modification time. The constructor pulls six slots out of the inflated layout, keeps four of
 * them as fields and marks the binding fully dirty. setVideo records a new file and sets bit 0x1.
 * executeBindings then copies the file's fields into locals and passes them to the text adapter or
 * to the ViewBinding helpers. Every read and write of the dirty word happens under the object's
 * lock.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrovex.story_video_downloader.R;
import com.jalrovex.story_video_downloader.binding.ViewBinding;
import com.jalrovex.story_video_downloader.model.VideoFile;

public class DialogVideoFileLayoutBindingImpl extends DialogVideoFileLayoutBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the bottom navigation is found by id, at slot 5. Slots 1 to 4 are filled from the
    // layout's binding tags, which the constructor then clears.
    sViewsWithIds.put(R.id.bottom_navigation, 5);
  }

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView dateText;

  /**
   * Bit 0x1 marks a new video and bit 0x2 marks a full rebind. The all-ones start value is
   * overwritten by invalidateAll at the end of the constructor.
   */
  public long mDirtyFlags = -1L;

  public DialogVideoFileLayoutBindingImpl(@Nullable View root,
      @NonNull DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private DialogVideoFileLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (BottomNavigationView) bindings[5]);
    ((CardView) bindings[0]).setTag(null);
    this.thumbnail = (ImageView) bindings[1];
    this.thumbnail.setTag(null);
    this.titleText = (TextView) bindings[2];
    this.titleText.setTag(null);
    this.sizeText = (TextView) bindings[3];
    this.sizeText.setTag(null);
    this.dateText = (TextView) bindings[4];
    this.dateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 16 is the same id setVideo passes to notifyPropertyChanged. Any other id is left
    // unhandled and returns false.
    if (16 == variableId) {
      setVideo((VideoFile) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setVideo(@Nullable VideoFile Video) {
    this.mVideo = Video;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    // Schedules executeBindings through the data binding runtime instead of updating views here,
    // so changes made before the next pass share that pass.
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared before mVideo is read, so a setVideo arriving mid-pass sets its bit
      // again and triggers another pass instead of being lost.
      mDirtyFlags = 0;
    }
    Long videoLastModified = null;
    String videoFileName = null;
    Uri videoThumbnail = null;
    String videoFileSizeInMB = null;
    VideoFile video = mVideo;

    if ((dirtyFlags & 0x3L) != 0) {
        // With a null video all four locals stay null, and those nulls are still handed to setText
        // and to the ViewBinding helpers below.
        if (video != null) {
          // read video.lastModified
          videoLastModified = video.lastModified;
          // read video.fileName
          videoFileName = video.fileName;
          // read video.thumbnail
          videoThumbnail = video.thumbnail;
          // read video.fileSizeInMB
          videoFileSizeInMB = video.fileSizeInMB;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        ViewBinding.loadUriImage(this.thumbnail, videoThumbnail);
        TextViewBindingAdapter.setText(this.titleText, videoFileName);
        TextViewBindingAdapter.setText(this.sizeText, videoFileSizeInMB);
        // lastModified is passed as a boxed Long, so it is null here whenever no video is set.
        ViewBinding.bindDateTime(this.dateText, videoLastModified);
    }
  }
}
