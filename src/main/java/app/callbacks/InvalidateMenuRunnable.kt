/*
 * When kind is 1, run() invalidates target's options menu as a ComponentActivity; other kinds do
 * nothing.
 */
package app.callbacks

import androidx.activity.ComponentActivity

class InvalidateMenuRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (target as ComponentActivity).invalidateMenu()
        }
    }
}
