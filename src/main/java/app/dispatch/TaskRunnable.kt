package app.dispatch

import com.chartboost.sdk.impl.cc
import com.inmobi.media.P

// Runs the action directly or hands it to the SDK helper selected by kind.
class TaskRunnable(val action: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        // Any kind outside 0 to 3 runs the action inline on the calling thread.
        when (kind) {
            0 -> cc.c(action)
            1 -> cc.b(action)
            2 -> P.b(action)
            3 -> P.a(action)
            else -> action()
        }
    }
}
