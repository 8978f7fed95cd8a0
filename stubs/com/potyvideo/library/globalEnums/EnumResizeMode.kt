// Stand-in for com.potyvideo.library.globalEnums.EnumResizeMode of AndExoPlayer (the app's fork; not served by the registry here).
// FIT shows the whole video inside the view (letterboxed); ZOOM fills the view, cropping the overflow.
package com.potyvideo.library.globalEnums

enum class EnumResizeMode {
    FIT,
    ZOOM
}
