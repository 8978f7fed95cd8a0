/*
 * Connects the menu layout to FragmentMenuBinding without pushing any data into the views.
 * Construction maps nine views into an array, passes six to the superclass, checks the types of
 * the rest and schedules a first bind. executeBindings only clears mDirtyFlags. The view model is
 * stored, but nothing here reads it.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.codesgood.views.JustifiedTextView;
import com.jalrovex.story_video_downloader.R;

public class FragmentMenuBindingImpl extends FragmentMenuBinding  {

    /**
     * Every non-root view is found by id; slot 0, the root ScrollView, is the only one located by
     * its tag.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.secondCard, 1);
        sViewsWithIds.put(R.id.menuContent, 2);
        sViewsWithIds.put(R.id.menuTitleText, 3);
        sViewsWithIds.put(R.id.menuInfoText, 4);
        sViewsWithIds.put(R.id.upgradeButton, 5);
        sViewsWithIds.put(R.id.firstCard, 6);
        sViewsWithIds.put(R.id.bannerAdsView, 7);
        sViewsWithIds.put(R.id.menuList, 8);
    }

    public FragmentMenuBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field and layout names differ: titleText is menuTitleText and actionButton is
        // upgradeButton. These slot numbers must match the map above.
        super(bindingComponent, root
            , (com.jalrovex.story_video_downloader.inhouseads.InHouseBannerAdsView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            );
        // views without a field; the casts still check the layout's view types
        JustifiedTextView justifiedTextView = (JustifiedTextView) bindings[4];
        LinearLayout linearLayout = (LinearLayout) bindings[2];
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It only keeps hasPendingBindings true until the
                // empty executeBindings clears it.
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
        // Only stores the reference: no rebind is requested, and executeBindings reads no model,
        // so the views don't change.
        this.mViewModel = ViewModel;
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
        // Only id 0, the every-property signal, marks the model dirty; other ids return false and
        // schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so binding just clears every pending bit.
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 view model changed, 0x2 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
