package com.jalrovex.story_video_downloader;

public final class BuildConfig {
}
