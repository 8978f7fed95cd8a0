// Stand-in for com.github.appintro.AppIntroPageTransformerType of AppIntro (not served by the registry here).
// The slide transition IntroActivity picks (Fade): pages stay in place and cross-fade.
package com.github.appintro

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

sealed class AppIntroPageTransformerType {
    internal abstract val transformer: ViewPager.PageTransformer

    object Fade : AppIntroPageTransformerType() {
        override val transformer = ViewPager.PageTransformer { page: View, position: Float ->
            if (position <= -1f || position >= 1f) {
                page.translationX = 0f
                page.alpha = 0f
                page.visibility = View.INVISIBLE
            } else {
                page.visibility = View.VISIBLE
                page.translationX = -position * page.width
                page.alpha = 1f - abs(position)
            }
        }
    }
}
