// Stand-in for the unserved androidx.databinding runtime (databinding-adapters' mapper), written
// from this app's callers: com.jalrovex.story_video_downloader.DataBinderMapperImpl names it in
// collectDependencies. The app uses none of its layouts, so it maps nothing.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/** Mapper of the binding adapters library: no layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
}
