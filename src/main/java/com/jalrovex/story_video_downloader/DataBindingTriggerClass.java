package com.jalrovex.story_video_downloader;

import androidx.databinding.BindingBuildInfo;

/**
 * Triggers the annotation processor that generates the Data Binding classes.
 */
@BindingBuildInfo
public class DataBindingTriggerClass { }
