// Stand-in for com.potyvideo.library.utils.DoubleClick of AndExoPlayer (not served by the registry here).
// A click listener that tells single from double clicks: f counts the clicks in the current window,
// b is the listener (a = single click, b = double click), the names DualArgRunnable uses.
package com.potyvideo.library.utils

import android.os.Handler
import android.os.Looper
import android.view.View

class DoubleClick @JvmOverloads constructor(
    val b: DoubleClickListener,
    private val interval: Long = 200L
) : View.OnClickListener {

    var f: Int = 0

    private val handler = Handler(Looper.getMainLooper())

    override fun onClick(view: View?) {
        f++
        if (f == 1) {
            handler.postDelayed({
                if (f >= 2) {
                    b.b(view)
                }
                if (f == 1) {
                    b.a(view)
                }
                f = 0
            }, interval)
        }
    }
}
