/*
 * Keeps the browser URL field in step with the view model's browser URL and exposes the layout's
 * views through FragmentBrowserBinding. Construction maps the views into an array, hands seven to
 * the superclass and schedules a full first bind. Setting the model, or a change it reports, sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * and, if any was set, writes getBrowserUrl into urlInput.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.jalrovex.story_video_downloader.R;

public class FragmentBrowserBindingImpl extends FragmentBrowserBinding  {

    /**
     * Slots 2 to 7 are found by these ids. Slots 0 and 1, the root and the URL field, are absent
     * here, so they must be located by their binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.faviconView, 2);
        sViewsWithIds.put(R.id.forwardButton, 3);
        sViewsWithIds.put(R.id.startActionButton, 4);
        sViewsWithIds.put(R.id.endActionButton, 5);
        sViewsWithIds.put(R.id.browserProgress, 6);
        sViewsWithIds.put(R.id.webView, 7);
    }

    public FragmentBrowserBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentBrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field and layout names differ: backButton is startActionButton, refreshButton is
        // endActionButton and progressBar is browserProgress.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.webkit.WebView) bindings[7]
            );
        this.urlInput.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any one of the three bits passes the 0x7 mask in executeBindings, so this yields
                // the same refresh as a model change.
                mDirtyFlags = 0x4L;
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
        if (20 == variableId) {
            setViewModel((com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel ViewModel) {
        // Moves slot 0's listener from any earlier model to this one, so the new model's changes
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel ViewModel, int fieldId) {
        // Id 0 means every property changed and id 2 marks one property. Other ids return false
        // and schedule no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock so a change during the bind sets fresh bits for the
            // next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBrowserUrl = null;
        com.jalrovex.story_video_downloader.view.viewmodel.BaseViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {
                // With no model the URL text is set to null.
                if (viewModel != null) {
                    // read viewModel.browserUrl
                    viewModelBrowserUrl = viewModel.getBrowserUrl();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.urlInput, viewModelBrowserUrl);
        }
    }
    // dirty flags: 0x1 view model set, 0x2 view model property 2 changed, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
