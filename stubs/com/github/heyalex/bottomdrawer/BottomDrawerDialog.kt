// Stand-in for com.github.heyalex.bottomdrawer.BottomDrawerDialog of HeyAlex's BottomDrawer (not served by the registry here).
// A working bottom sheet: Material's BottomSheetDialog with the theme the builder is given
// (BottomDrawerDialog.build(context) { theme = ... }, as the app's dialogs call it).
package com.github.heyalex.bottomdrawer

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomDrawerDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    class Builder(val context: Context) {
        /** Style resource for the dialog; 0 takes the context theme's bottom-sheet dialog theme. */
        var theme: Int = 0
    }

    companion object {
        @JvmStatic
        fun build(context: Context, block: Builder.() -> Unit): BottomDrawerDialog {
            val builder = Builder(context).apply(block)
            return BottomDrawerDialog(context, builder.theme)
        }
    }
}
