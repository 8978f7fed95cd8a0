/*
 * Fills an oval with a colour blended between two fixed ARGB ints by a fraction, where 0 gives
 * startColor and 1 gives endColor.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.animation.ArgbEvaluator
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

internal class CircleDrawable : ShapeDrawable(OvalShape()) {
    private val evaluator = ArgbEvaluator()
    private val startColor = -855310
    private val endColor = -15306779
    fun applyFraction(fraction: Float) {
        paint.color = evaluator.evaluate(fraction, startColor, endColor) as Int
        // Forces a redraw so the new colour shows.
        invalidateSelf()
    }

    fun setProgress(progress: Float) = applyFraction(progress)
}
