/*
 * An empty class that declares no members and has no behavior.
 */
package com.jalrovex.story_video_downloader.utils

class MenuUtils {

}
