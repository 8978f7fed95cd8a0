package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcherOwner;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * ActivityAboutBinding - View binding for ActivityAbout
 * 
 * This class provides type-safe access to the views of the about screen layout.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
    // Bindable property to pass OnBackPressedDispatcherOwner to the layout
    @Bindable
    protected OnBackPressedDispatcherOwner mDispatcher; // Used for back button functionality
    
    // Views of the layout
    public final TextView aboutText;
    public final AppCompatImageButton closeButton;
    public final LinearLayout rootLayout;
    public final Button privacyButton;
    public final Button rateButton;

    /**
     * Fields are final and set only here, so each view reference is fixed for the life of the
     * binding; the subclass decides which mapped slot feeds each one.
     */
    public ActivityAboutBinding(Object _bindingComponent, View _root, TextView aboutText, AppCompatImageButton closeButton, 
            LinearLayout rootLayout, Button privacyButton, Button rateButton) {
        // The 0 is the count of observable fields; none are tracked, so field-change callbacks
        // never fire for this binding.
        super(_bindingComponent, _root, 0);
        this.aboutText = aboutText;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.privacyButton = privacyButton;
        this.rateButton = rateButton;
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
