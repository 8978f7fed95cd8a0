// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerFragment of HeyAlex's BottomDrawer (not served by the registry here).
// A working bottom-sheet DialogFragment: its dialog is the BottomDrawerDialog configureBottomDrawer()
// builds, its content the view onCreateView returns (placed by DialogFragment). f() closes it (the
// library's dismissWithBehavior, under the name the app calls).
package com.github.heyalex.bottomdrawer

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

abstract class BottomDrawerFragment : DialogFragment() {

    abstract fun configureBottomDrawer(): BottomDrawerDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = configureBottomDrawer()

    /** Closes the drawer (dismissWithBehavior). */
    fun f() {
        dismiss()
    }
}
