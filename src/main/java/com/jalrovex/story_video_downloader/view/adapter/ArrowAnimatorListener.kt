/*
 * Animates an arrow's circular background by feeding each animation frame's fraction into its
 * CircleDrawable progress, reversed when collapsing.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.animation.ValueAnimator
import android.widget.ImageView

class ArrowAnimatorListener(
    private val expanded: Boolean,
    private val arrowImage: ImageView
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Collapsing at fraction 0.3 sets progress 0.7.
        val fraction =
            if (expanded) animation.animatedFraction else 1f - animation.animatedFraction
        (arrowImage.background as CircleDrawable).setProgress(fraction)
    }
}
