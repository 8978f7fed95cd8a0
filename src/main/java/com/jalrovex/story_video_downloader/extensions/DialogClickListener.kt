/*
 * Lets one OnClickListener class serve several dialog buttons, chosen by the action code given at
 * construction. Actions 0 and 1 treat target as a no-argument function, and any other code treats
 * it as a NativeAdPresenter.
 */
package com.jalrovex.story_video_downloader.extensions

import android.content.DialogInterface
import com.vungle.ads.internal.presenter.NativeAdPresenter

// action 0 and 1: dismiss and run the given callback; otherwise forward to the ad presenter
class DialogClickListener(val target: Any, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            0 -> {
                dialog.dismiss()
                (target as () -> Unit).invoke()
            }

            // Same as action 0: the dialog is dismissed before the callback runs.
            1 -> {
                dialog.dismiss()
                (target as () -> Unit).invoke()
            }

            else -> {
                NativeAdPresenter.a(target as NativeAdPresenter, dialog, which)
            }
        }
    }
}
