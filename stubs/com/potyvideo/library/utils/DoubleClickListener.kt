// Stand-in for com.potyvideo.library.utils.DoubleClickListener of AndExoPlayer (not served by the registry here):
// DoubleClick's listener, a = single click, b = double click.
package com.potyvideo.library.utils

import android.view.View

interface DoubleClickListener {
    fun a(view: View?)
    fun b(view: View?)
}
