/*
 * Adapts PixelCopy's completion callback into a static m9 call, passing the shared BooleanRef, the
 * target and the result code unchanged.
 */
package app.callbacks

import android.view.PixelCopy
import com.inmobi.media.m9
import kotlin.jvm.internal.Ref

class PixelCopyCallback(
    val success: Ref.BooleanRef,
    val target: m9
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        m9.a(success, target, copyResult)
    }
}
