/*
 * A TabLayout that gives itself equal left and right outer margins, worked out from its width and
 * tab count, and dims its tabs when disabled. applyTabMargins runs when the view attaches to a
 * window and again on each configuration change. It writes into the view's own MarginLayoutParams,
 * so the parent must supply margin-capable params. setEnabled reaches each tab view through the
 * layout's first child.
 */
package com.jalrovex.story_video_downloader.oui.widgets

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.tabs.TabLayout

import kotlin.math.roundToInt

class MarginsTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    /**
     * Walks the ContextWrapper chain through baseContext until it finds an AppCompatActivity, and
     * returns null when the chain ends without one.
     */
    private fun getActivity(): AppCompatActivity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is AppCompatActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    /**
     * The first child, when it is a ViewGroup; setEnabled reads its children by tab index.
     */
    private val tabViewGroup: ViewGroup?
        private get() = if (childCount <= 0) {
            null
        } else {
            val child = getChildAt(0)
            if (child is ViewGroup) child else null
        }

    fun applyTabMargins() {
        // With no tab there is no margin to share out.
        if (tabCount == 0) return
        var totalWidth = 0
        // Tabs with no custom view are skipped and add nothing to totalWidth.
        for (index in 0 until tabCount) {
            if (index in 0 until tabCount) {
                getTabAt(index)?.customView ?: continue
            }
            val view: TextView = TextView(context)
            totalWidth += view.measuredWidth
        }

        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Example: width 900, totalWidth 300 and three tabs give (900 - 300) / 2 / 3 = 100 px
            // on each side.
            val margin: Int = ((width - totalWidth) / 2f / tabCount).roundToInt()
            setMargins(
                margin,
                topMargin,
                margin,
                bottomMargin
            )

            // Assigning the params back makes the view request a layout with the new margins.
            layoutParams = this
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        applyTabMargins()

        getActivity()?.window?.decorView?.rootView
            ?.viewTreeObserver
            ?.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
                override fun onWindowAttached() {}
                override fun onWindowDetached() {}
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTabMargins()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (index in 0 until tabCount) {
            val tabView = tabViewGroup?.run {
                if (childCount > index) getChildAt(index) else null
            } as ViewGroup?

            tabView?.run {
                isEnabled = enabled
                // Disabled tabs are drawn at 40% opacity, and tab indexes beyond the strip's child
                // count are skipped.
                alpha = if (enabled) 1f else 0.4f
            }
        }

    }
}
