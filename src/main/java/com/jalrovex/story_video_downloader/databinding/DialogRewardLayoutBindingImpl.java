/*
 * Concrete binding for the reward dialog that finds its views and otherwise does no work. With no
 * variables to apply, executeBindings only clears the dirty word, and no view is ever updated.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.codesgood.views.JustifiedTextView;
import com.jalrovex.story_video_downloader.R;

public class DialogRewardLayoutBindingImpl extends DialogRewardLayoutBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The view with id titleText fills slot 1, and the constructor passes it on as messageText.
    // okButton fills slot 2.
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.okButton, 2);
  }

  public long mDirtyFlags = -1L;

  public DialogRewardLayoutBindingImpl(@Nullable View root,
      @NonNull DataBindingComponent bindingComponent) {
    // Three slots: the root card at index 0, plus the two views mapped by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogRewardLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (JustifiedTextView) bindings[1], (Button) bindings[2]);
    ((CardView) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // A single bit is enough here, because only a full invalidation can make this binding
        // dirty.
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
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
      // Every id is reported as handled and the value is dropped, since no field in this class
      // stores it.
      return true;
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
}
