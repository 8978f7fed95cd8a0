package com.jalrovex.story_video_downloader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.R;
import com.jalrovex.story_video_downloader.generated.callback.OnClickListener;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

/**
 * ActivityQAndABindingImpl - Concrete implementation of ActivityQAndABinding
 * 
 * This class provides type-safe access to the views of the Q&A screen layout
 * and wires the back button to the OnBackPressedDispatcher.
 */
public class ActivityQAndABindingImpl extends ActivityQAndABinding implements OnClickListener.Listener {

    // Maps view IDs to their indexes in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids, values are slot indexes; each must stay below the 4 slots mapBindings
        // allocates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarTitle, 2);
        sViewsWithIds.put(R.id.expandableList, 3);
    }
    
    // Dirty flags to track changes
    public long mDirtyFlags = -1;

    // Back button view
    public final AppCompatImageButton backButton;

    // Click listener instance
    public final OnClickListener mCallback;

    /**
     * Constructor for the binding implementation
     * 
     * @param root The root view
     * @param bindingComponent The binding component
     */
    public ActivityQAndABindingImpl(@Nullable View root, DataBindingComponent bindingComponent) {
        // Allocates 4 slots, 0 to 3; the private constructor reads slots 0, 1 and 3 by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    /**
     * Main constructor that initializes the binding with view objects
     * 
     * @param bindingComponent The binding component
     * @param root The root view
     * @param bindings The array of bindings
     */
    private ActivityQAndABindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root container and slot 3 the expandable list.
        super(bindingComponent, root, (LinearLayout) bindings[0]
                , (ExpandableRecyclerView) bindings[3]);
        // Clear the tags mapBindings used to locate these views.
        this.rootContainer.setTag(null);
        this.backButton = (AppCompatImageButton) bindings[1];
        this.backButton.setTag(null);
        setRootTag(root);
        // Initialize click listener callback
        mCallback = new OnClickListener(this);
        // Sets bit 0x2 so the first executeBindings attaches mCallback; mCallback is assigned just
        // before, so it is never null there.
        invalidateAll();
    }

    /**
     * Sets the OnBackPressedDispatcherOwner for back button functionality
     * 
     * @param Dispatcher The OnBackPressedDispatcherOwner instance from the Activity
     */
    @Override
    public final void setDispatcher(@Nullable OnBackPressedDispatcherOwner Dispatcher) {
        this.mDispatcher = Dispatcher;
        synchronized(this) {
            // Only 0x1 is set, which executeBindings does not check: onClick reads mDispatcher at
            // click time, so a new value needs no rebind.
            mDirtyFlags |= 0x1L;
        }
        // Same id that setVariable accepts for the dispatcher.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Checks if there are pending bindings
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
     * Executes all pending bindings
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear under one lock so a flag raised by another thread during binding
            // stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Set up click listener for back button
        if ((dirtyFlags & 0x2L) != 0) {
            this.backButton.setOnClickListener(mCallback);
        }
    }
    
    /**
     * Invalidates all bindings to trigger a rebind
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning, not OR-ing, drops a pending 0x1, which carries no binding work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Sets a variable value by ID
     * 
     * @param variableId The ID of the variable
     * @param variable The value to set
     * @return true if the variable was set, false otherwise
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setDispatcher((OnBackPressedDispatcherOwner) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Handles field changes (not used in this implementation)
     * 
     * @param localFieldId The local field ID
     * @param object The object that changed
     * @param fieldId The field ID
     * @return always false
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Handles back button click
     */
    @Override
    public final void onClick() {
        // Forward the click to the dispatcher's back handling
        OnBackPressedDispatcherOwner Dispatcher = this.mDispatcher;
        // Clicks before setDispatcher, or with a null owner, are ignored.
        if (Dispatcher != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = Dispatcher.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                onBackPressedDispatcher.onBackPressed();
            }
        }
    }
}
