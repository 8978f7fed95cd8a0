/*
 * Concrete binding for the image downloader dialog that shows a file name and a size readout for
 * one ImageDetectorResponse. The constructor maps the layout's views into a five-slot array, keeps
 * the two text views and marks the binding fully dirty. setData stores the response and raises a
 * dirty bit. executeBindings later reads the response back, builds the file name from its image id
 * and hands its thumbnail URL to ViewBinding.bindFileSize. Every method of this class reads or
 * writes the shared dirty word only while holding the object's lock.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import com.jalrovex.story_video_downloader.model.ImageDetectorResponse;

import io.getstream.photoview.PhotoView;

public class DialogImageDownloaderLayoutBindingImpl extends DialogImageDownloaderLayoutBinding {
  /**
   * These views are found by id rather than by binding tag: photoView fills slot 3 and the bottom
   * navigation fills slot 4 of the bindings array.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.photoView, 3);
    sViewsWithIds.put(R.id.bottom_navigation, 4);
  }

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailsText;

  /**
   * Bit 0x1 means new data and bit 0x2 means a full rebind. The all-ones start value is replaced
   * by invalidateAll when the constructor finishes.
   */
  public long mDirtyFlags = -1L;

  public DialogImageDownloaderLayoutBindingImpl(@Nullable View root,
      @NonNull DataBindingComponent bindingComponent) {
    // Five slots: index 0 is the root card, indexes 1 and 2 are the two text views, and indexes 3
    // and 4 are the views listed in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private DialogImageDownloaderLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (BottomNavigationView) bindings[4], (PhotoView) bindings[3]);
    ((CardView) bindings[0]).setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.detailsText = (TextView) bindings[2];
    this.detailsText.setTag(null);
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
    // Only id 3 is recognised, which is the same id setData passes to notifyPropertyChanged. Any
    // other id returns false to show the value was not taken.
    if (3 == variableId) {
      setData((ImageDetectorResponse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setData(@Nullable ImageDetectorResponse Data) {
    this.mData = Data;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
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
      mDirtyFlags = 0;
    }
    // The response is read after the flags are cleared, so a setData that lands during this pass
    // sets bit 0x1 again and gets a pass of its own.
    ImageDetectorResponse data = mData;
    String dataThumbUrl = null;
    String imageFileName = null;
    String dataImageId = null;

    if ((dirtyFlags & 0x3L) != 0) {
        if (data != null) {
          // read data.thumbUrl
          dataThumbUrl = data.getThumbUrl();
          // read data.imageId
          dataImageId = data.getImageId();
        }

        // This runs when either dirty bit is set. For image id 42 the name becomes FB_IMG_42.jpg.
        // With a null response the id stays null, and string concatenation gives FB_IMG_null.jpg.
        imageFileName = ("FB_IMG_" + (dataImageId) + ".jpg");
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.nameText, imageFileName);
        ViewBinding.bindFileSize(this.detailsText, dataThumbUrl);
    }
  }
}
