// Stand-in for com.potyvideo.library.globalInterfaces.AndExoPlayerListener of AndExoPlayer (the app's
// fork; not served by the registry here). Nine no-argument callbacks under the names the app overrides,
// each with a default (empty) body. What AndExoPlayerView calls them for:
//   c delete button, e share button, j download button (the controls);
//   d a source was set and starts loading, f buffering, g ready, h playback ended, i idle, n player error.
package com.potyvideo.library.globalInterfaces

interface AndExoPlayerListener {
    fun c() {}
    fun d() {}
    fun e() {}
    fun f() {}
    fun g() {}
    fun h() {}
    fun i() {}
    fun j() {}
    fun n() {}
}
