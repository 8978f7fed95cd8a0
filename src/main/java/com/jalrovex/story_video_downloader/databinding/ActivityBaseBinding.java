package com.jalrovex.story_video_downloader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * ActivityBaseBinding - View binding for ActivityBase.
 * 
 * This class extends ViewDataBinding to provide type-safe data binding
 * for the activity_base.xml layout.
 */
public abstract class ActivityBaseBinding extends ViewDataBinding {

    // Content container layout
    public final LinearLayout contentContainer;
    // Bottom navigation view
    public final BottomNavigationView bottomNavigation;
    // Root layout
    public final LinearLayout rootLayout;

    /**
     * Constructor for ActivityBaseBinding.
     * 
     * @param _bindingComponent The binding component from Android
     * @param _root The root view of the layout
     * @param contentContainer The content container view
     * @param bottomNavigation The bottom navigation view
     * @param rootLayout The root layout view
     */
    public ActivityBaseBinding(@NonNull Object _bindingComponent, @NonNull View _root,
            LinearLayout contentContainer, BottomNavigationView bottomNavigation, LinearLayout rootLayout) {
        // The 0 means no observable fields are tracked. Views are stored in the order
        // contentContainer, bottomNavigation, rootLayout; two share the LinearLayout type, so a
        // swapped argument would still compile.
        super(_bindingComponent, _root, 0);
        // Initialize view fields with provided views
        this.contentContainer = contentContainer;
        // Initialize view fields with provided views
        this.bottomNavigation = bottomNavigation;
        // Initialize view fields with provided views
        this.rootLayout = rootLayout;
    }

}
