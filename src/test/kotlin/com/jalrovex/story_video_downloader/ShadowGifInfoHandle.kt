// Stand-in for android-gif-drawable's native decoder (libpl_droidsonroids_gif.so), which is built for
// Android devices only and cannot load on the JVM. robolectric.properties registers both shadows
// for every Robolectric run of the app, the start runner included.
package com.jalrovex.story_video_downloader

import java.io.FileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Every GIF opens as a 1x1 image of two frames. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
class ShadowGifInfoHandle {
    companion object {
        @JvmStatic @Implementation
        fun extractNativeFileDescriptor(fileDescriptor: FileDescriptor, closeOriginalDescriptor: Boolean) = 1

        @JvmStatic @Implementation
        fun openNativeFileDescriptor(fd: Int, offset: Long) = 1L

        @JvmStatic @Implementation
        fun getWidth(handle: Long) = 1

        @JvmStatic @Implementation
        fun getHeight(handle: Long) = 1

        @JvmStatic @Implementation
        fun getNumberOfFrames(handle: Long) = 2
    }
}

/** The native library itself is not loaded (see [ShadowGifInfoHandle]). */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
class ShadowGifLibraryLoader {
    companion object {
        @JvmStatic @Implementation
        fun loadLibrary() {}
    }
}
