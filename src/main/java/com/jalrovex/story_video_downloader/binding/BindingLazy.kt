/*
 * Wraps an initializer in Kotlin's lazy, so it runs once, on first access.
 */
package com.jalrovex.story_video_downloader.binding

inline fun <T : Any> bindings(crossinline initialization: () -> T): Lazy<T> =
    lazy { initialization() }
