// Stand-in for com.github.skydoves:bindables' data binding mapper (not served by any registry),
// written from this app's callers: com.jalrovex.story_video_downloader.DataBinderMapperImpl names it
// in collectDependencies. The library has no layouts, so it maps nothing.
package com.skydoves.bindables

import androidx.databinding.DataBinderMapper

/** Mapper of the bindables library: no layouts. */
class DataBinderMapperImpl : DataBinderMapper()
