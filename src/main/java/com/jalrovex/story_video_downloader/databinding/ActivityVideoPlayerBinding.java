package com.jalrovex.story_video_downloader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.potyvideo.library.AndExoPlayerView;

/**
 * ActivityVideoPlayerBinding - View binding class for activity_video_player.xml
 * 
 * It provides type-safe access to the views of the video player layout.
 */
public abstract class ActivityVideoPlayerBinding extends ViewDataBinding {

    /**
     * Constructor for ActivityVideoPlayerBinding
     * 
     * @param _bindingComponent The binding component for data binding
     * @param _root The root view of the layout
     * @param videoPlayer The AndExoPlayerView instance
     */
    public ActivityVideoPlayerBinding(Object _bindingComponent, View _root, AndExoPlayerView videoPlayer) {
        // 0 observable fields. videoPlayer is final and assigned only here, so the view reference
        // cannot change after construction, even though it is declared below.
        super(_bindingComponent, _root, 0);
        this.videoPlayerView = videoPlayer;
    }

    // Video Player View - AndExoPlayerView instance
    public final AndExoPlayerView videoPlayerView; // UI element: AndExoPlayerView for video playback
}
