// Stand-in for com.potyvideo.library.DataBinderMapperImpl of AndExoPlayer (not served by the registry here):
// the library's data-binding mapper the app's DataBinderMapperImpl.collectDependencies adds. The
// library has no binding layouts of its own here, so it keeps DataBinderMapper's defaults (maps nothing).
package com.potyvideo.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
