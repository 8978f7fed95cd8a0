/*
 * Attaches the intro layout to IntroTwoBinding. Construction maps twenty views into an array,
 * hands four to the superclass, casts fifteen more only to check their types, and schedules a
 * first bind. With no variables, setVariable, onFieldChange and executeBindings do no view work.
 * The only state is mDirtyFlags, which the bind clears.
 */
package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalrovex.story_video_downloader.R;

public class IntroTwoBindingImpl extends IntroTwoBinding  {

    /**
     * Slots 1 to 19 come from these ids and slot 0 is the root. The array size 20 in the
     * constructor must stay one more than the highest slot.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.introGifView, 1);
        sViewsWithIds.put(R.id.introIconImage, 2);
        sViewsWithIds.put(R.id.introTitleText, 3);
        sViewsWithIds.put(R.id.introLogoImage, 4);
        sViewsWithIds.put(R.id.intro_v5, 5);
        sViewsWithIds.put(R.id.intro_v6, 6);
        sViewsWithIds.put(R.id.intro_v7, 7);
        sViewsWithIds.put(R.id.intro_v8, 8);
        sViewsWithIds.put(R.id.intro_v9, 9);
        sViewsWithIds.put(R.id.intro_v10, 10);
        sViewsWithIds.put(R.id.intro_v11, 11);
        sViewsWithIds.put(R.id.intro_v12, 12);
        sViewsWithIds.put(R.id.intro_v13, 13);
        sViewsWithIds.put(R.id.intro_v14, 14);
        sViewsWithIds.put(R.id.intro_v15, 15);
        sViewsWithIds.put(R.id.intro_v16, 16);
        sViewsWithIds.put(R.id.intro_v17, 17);
        sViewsWithIds.put(R.id.intro_v18, 18);
        sViewsWithIds.put(R.id.intro_v19, 19);
    }

    public IntroTwoBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private IntroTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, introTitleText, comes first because the superclass takes titleText first. The
        // casts follow the superclass parameters, not the slot numbers.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (pl.droidsonroids.gif.GifImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // views without a field; the casts still check the layout's view types
        AppCompatImageButton imageButton10 = (AppCompatImageButton) bindings[10];
        AppCompatImageButton imageButton12 = (AppCompatImageButton) bindings[12];
        FrameLayout frameLayout9 = (FrameLayout) bindings[9];
        FrameLayout frameLayout11 = (FrameLayout) bindings[11];
        FrameLayout frameLayout18 = (FrameLayout) bindings[18];
        ConstraintLayout constraintLayout13 = (ConstraintLayout) bindings[13];
        ConstraintLayout constraintLayout5 = (ConstraintLayout) bindings[5];
        FrameLayout frameLayout6 = (FrameLayout) bindings[6];
        FrameLayout frameLayout14 = (FrameLayout) bindings[14];
        AppCompatTextView textView17 = (AppCompatTextView) bindings[17];
        AppCompatImageButton imageButton7 = (AppCompatImageButton) bindings[7];
        AppCompatImageButton imageButton15 = (AppCompatImageButton) bindings[15];
        AppCompatTextView textView16 = (AppCompatTextView) bindings[16];
        AppCompatImageButton imageButton19 = (AppCompatImageButton) bindings[19];
        AppCompatTextView textView8 = (AppCompatTextView) bindings[8];
        ((LinearLayout) bindings[0]).setTag(null);
        // Ties the root view to this binding so the binding can be found from the view.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass runs, even though that pass changes no views.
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
        // Returns true for any id while ignoring the value, since the layout has no variable to
        // set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no field change can mark anything dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole bind; it ends the pending state set by invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flags: 0x1 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
