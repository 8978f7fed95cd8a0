/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalrovex.story_video_downloader;

public class BR {
}
