/*
 * Drives an expandable question-and-answer list: each QNA item is a group whose answers are its
 * children. Answer rows get a rounded background chosen by their place in the group, so together
 * they read as one card. Question rows show an arrow on a CircleDrawable, set to its end state on
 * a full bind and animated when the group toggles; both paths use -180° for expanded and 0° for
 * collapsed, so they agree.
 */
package com.jalrovex.story_video_downloader.view.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.QAndAChildItemBinding
import com.jalrovex.story_video_downloader.databinding.QAndAParentItemBinding
import com.jalrovex.story_video_downloader.view.ui.activities.QNA
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class QAndAAdapter(private val items: List<QNA<Any>>) :
    ExpandableAdapter<ExpandableAdapter.ViewHolder>() {
    companion object {
        /**
         * Used for corners that stay square, converted to float where the radii arrays need it.
         */
        const val SQUARE_CORNER_RADIUS = 0
    }

    override fun j() = items.size
    override fun g(groupPosition: Int): Int {
        return items[groupPosition].answers.size
    }

    override fun r(parent: ViewGroup): QAndAChildVH {
        return QAndAChildVH(
            QAndAChildItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun s(parent: ViewGroup): QAndAParentVH {
        return QAndAParentVH(
            QAndAParentItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun o(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>
    ) {
        val childVH = holder as QAndAChildVH
        val item = items[groupPosition].answers[childPosition]

        val binding = childVH.binding
        binding.apply {
            answerText.setText(item)
        }

        // In pixels, since RoundRectShape does not scale by screen density.
        val cornerRadius = 20f
        // Decides which corners to round; e.g. with three answers, child 0 gets rounded top
        // corners, child 2 rounded bottom corners and child 1 none, while a lone answer is rounded
        // all round.
        val childCount = g(groupPosition)

        // Determine the appropriate shape
        val shape: RoundRectShape = if (childCount == 1) {
            // Single child, apply radius to all corners
            val radii = FloatArray(8) { cornerRadius }
            RoundRectShape(radii, null, null)
        } else {
            // Multiple children, apply radius only to first and last children
            when {
                childPosition == 0 -> {
                    // Top corners rounded
                    val radii = floatArrayOf(
                        cornerRadius, cornerRadius,  // Top Left
                        cornerRadius, cornerRadius,  // Top Right
                        SQUARE_CORNER_RADIUS.toFloat(), SQUARE_CORNER_RADIUS.toFloat(),  // Bottom Right
                        SQUARE_CORNER_RADIUS.toFloat(), SQUARE_CORNER_RADIUS.toFloat()   // Bottom Left
                    )
                    RoundRectShape(radii, null, null)
                }

                childPosition == childCount - 1 -> {
                    // Bottom corners rounded
                    val radii = floatArrayOf(
                        SQUARE_CORNER_RADIUS.toFloat(), SQUARE_CORNER_RADIUS.toFloat(),  // Top Left
                        SQUARE_CORNER_RADIUS.toFloat(), SQUARE_CORNER_RADIUS.toFloat(),  // Top Right
                        cornerRadius, cornerRadius,  // Bottom Right
                        cornerRadius, cornerRadius   // Bottom Left
                    )
                    RoundRectShape(radii, null, null)
                }

                else -> {
                    // Middle children, no rounded corners
                    RoundRectShape(null, null, null)
                }
            }
        }

        binding.root.run {
            // A new drawable on every bind is needed because a recycled holder may land at another
            // position that needs different corners.
            background = ShapeDrawable(shape).apply {
                paint.color =
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.primaryColor
                    )
            }
        }
    }

    override fun p(
        holder: ExpandableAdapter.ViewHolder,
        groupPosition: Int,
        isExpand: Boolean,
        payloads: List<Any>
    ) {
        val parentVH = holder as QAndAParentVH
        // A non-empty payloads list skips the whole rebind, leaving text, rotation and background
        // as they were.
        if (payloads.isEmpty()) {
            val item = items[groupPosition]
            val binding = parentVH.binding
            binding.apply {
                questionText.setText(item.question)
                arrowImage.apply {
                    // Set directly, not animated, so a freshly bound row shows the arrow already
                    // in its final position.
                    rotation = if (isExpand) -180f else 0f
                    background = CircleDrawable().apply {
                        // Fraction 1 or 0 picks CircleDrawable's end or start colour to match the
                        // expanded or collapsed state.
                        applyFraction(if (isExpand) 1f else 0f)
                    }
                }
            }
        }
    }

    override fun t(
        holder: ExpandableAdapter.ViewHolder,
        duration: Long,
        isExpand: Boolean
    ) {
        val parentVH = holder as QAndAParentVH
        parentVH.binding.arrowImage.apply {
            // The tint changes at once, before the rotation starts: black while expanding, white
            // while collapsing.
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        parentVH.binding.arrowImage.context,
                        if (isExpand) R.color.blackColor else R.color.whiteColor
                    )
                )
            )
            // Rotates from the current angle to the same targets p uses, over the given duration,
            // so the animated end state matches a later rebind.
            animate()
                .setDuration(duration)
                .rotation(if (isExpand) -180f else 0f)
                .setUpdateListener(ArrowAnimatorListener(isExpand, this))
                .start()
        }
    }
}
