/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.jalrovex.story_video_downloader.extensions

class Permissions
