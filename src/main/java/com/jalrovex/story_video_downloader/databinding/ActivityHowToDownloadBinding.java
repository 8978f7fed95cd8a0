package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jalrovex.story_video_downloader.view.adapter.HowToDownloadAdapter;

/**
 * ActivityHowToDownloadBinding - View binding for ActivityHowToDownload
 * 
 * This class provides type-safe access to the views of the how-to-download screen layout.
 */
public abstract class ActivityHowToDownloadBinding extends ViewDataBinding {
    
    // View binding to the list container layout
    public final LinearLayout listContainer;
    
    // Bindable property for adapter binding
    @Bindable
    protected HowToDownloadAdapter mHowToAdapter; // Used to bind the HowToDownloadAdapter to the layout
    
    // Bindable property for dispatcher
    @Bindable
    protected OnBackPressedDispatcherOwner mDispatcher;

    /**
     * Only listContainer is a view field; the adapter and dispatcher arrive later through the
     * abstract setters and stay null until those are called.
     */
    public ActivityHowToDownloadBinding(Object _bindingComponent, View _root, LinearLayout listContainer) {
        // The 0 means no observable fields; changes inside the adapter or dispatcher are not
        // tracked by this binding.
        super(_bindingComponent, _root, 0);
        // Initialize the list container view binding
        this.listContainer = listContainer;
    }

    @Nullable
    public HowToDownloadAdapter getHowToAdapter() {
        return mHowToAdapter;
    }

    /**
     * Sets the HowToDownloadAdapter reference for the layout
     * 
     * @param howToAdapter The HowToDownloadAdapter instance to be used
     */
    public abstract void setHowToAdapter(@Nullable HowToDownloadAdapter howToAdapter);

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
