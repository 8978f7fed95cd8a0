package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

/**
 * ActivityQAndABinding - View binding for ActivityQAndA
 * 
 * This class provides type-safe access to the views of the Q&A screen layout.
 */
public abstract class ActivityQAndABinding extends ViewDataBinding {
    // Views of the layout
    public final LinearLayout rootContainer;
    public final ExpandableRecyclerView expandableList;
    
    // Bindable property to pass OnBackPressedDispatcherOwner to the layout
    @Bindable
    protected OnBackPressedDispatcherOwner mDispatcher; // Used for back button functionality

    /**
     * Order is root container, then list; the subclass decides which mapped slot feeds each. The
     * dispatcher stays null until setDispatcher is called.
     */
    public ActivityQAndABinding(Object _bindingComponent, View _root, LinearLayout rootContainer, ExpandableRecyclerView expandableList) {
        // 0 observable fields, so onFieldChange is never driven by this binding.
        super(_bindingComponent, _root, 0);
        this.rootContainer = rootContainer;
        this.expandableList = expandableList;
    }

    @Nullable
    public OnBackPressedDispatcherOwner getDispatcher() {
        return mDispatcher;
    }

    /**
     * Sets the OnBackPressedDispatcherOwner reference for the layout
     * 
     * @param dispatcher The OnBackPressedDispatcherOwner instance from the Activity
     */
    public abstract void setDispatcher(@Nullable OnBackPressedDispatcherOwner dispatcher);
}
