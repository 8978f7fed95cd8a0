/*
 * Shows the entries of qnaList in an expandable, vertically scrolling list, padded so its content
 * clears the system bars while the window draws edge to edge. onCreate wires the adapter, item
 * animator, layout manager and the nested QAndAItemDecoration onto binding.expandableList. The
 * decoration sets row gaps in getItemOffsets, and onDrawOver reads those decoration heights back
 * from the layout manager to place and clip its divider lines.
 */
package com.jalrovex.story_video_downloader.view.ui.activities

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.iterator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrovex.story_video_downloader.R
import com.jalrovex.story_video_downloader.databinding.ActivityQAndABinding
import com.jalrovex.story_video_downloader.view.adapter.QAndAAdapter
import com.skydoves.bindables.BindingActivity
import pokercc.android.expandablerecyclerview.ExpandableAdapter
import pokercc.android.expandablerecyclerview.ExpandableItemAnimator
import pokercc.android.expandablerecyclerview.ExpandableRecyclerView

class QAndAActivity : BindingActivity<ActivityQAndABinding>(R.layout.activity_q_and_a) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding.dispatcher = this

        // Edge-to-edge lets content draw under the bars, so the root is padded by the system-bar
        // insets; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.expandableList.apply {
            adapter = QAndAAdapter(qnaList)
            itemAnimator = ExpandableItemAnimator(this, true, 2)
            addItemDecoration(QAndAItemDecoration())

            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }


    /**
     * Adds a top gap above some rows and draws dividers over the list; it casts the parent to
     * ExpandableRecyclerView and each holder to ExpandableAdapter.ViewHolder, so it only works on
     * such a list.
     */
    class QAndAItemDecoration : RecyclerView.ItemDecoration() {
        private val dividerPaint =
            Paint().apply {
                // 0xFFF0F0F0 does not fit in Int, so the literal is a Long and toInt() keeps its
                // 32 bits as the packed color.
                color = 0xFFF0F0F0.toInt()
                strokeWidth = 1f
            }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val expandableRecyclerView = parent as ExpandableRecyclerView
            val adapter = expandableRecyclerView.c()
            val childViewHolder = parent.getChildViewHolder(view)
            val isGroupViewHolder = ExpandableAdapter.n(childViewHolder.itemViewType)
            val itemPosition = if (!isGroupViewHolder) {
                ExpandableAdapter.l(childViewHolder as ExpandableAdapter.ViewHolder)
            } else {
                null
            }
            // itemPosition is null for group rows, hence the safe call; group rows and non-group
            // rows whose b is 0 get a 12-pixel top offset (raw pixels, not dp), and every other
            // row gets none.
            if (isGroupViewHolder || itemPosition?.b == 0) {
                val padding = 12
                outRect.top = padding
            }
        }

        @Suppress("NestedBlockDepth")
        override fun onDrawOver(
            canvas: Canvas,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val expandableRecyclerView = parent as ExpandableRecyclerView
            val adapter = expandableRecyclerView.c()
            parent.layoutManager!!

            for (view in parent) {
                val childViewHolder = parent.getChildViewHolder(view)
                val layoutParams = childViewHolder.itemView.layoutParams as RecyclerView.LayoutParams
                val isGroupViewHolder = ExpandableAdapter.n(childViewHolder.itemViewType)
                // Computed for every child, group rows included, so every holder in this list must
                // be an ExpandableAdapter.ViewHolder or the cast fails.
                val itemPosition =
                    ExpandableAdapter.l(childViewHolder as ExpandableAdapter.ViewHolder)
                val groupPosition = itemPosition.a
                val childPosition = itemPosition.b
                val childCount = adapter.g(groupPosition)
                // Draws only under non-group rows that are not the last of their group: with
                // childCount 3, rows with childPosition 0 and 1 get a line and row 2 does not; a
                // null childPosition still gets one.
                if (!isGroupViewHolder && (childPosition == null || childPosition != childCount - 1)) {
                    // Adding translationY keeps the line under its row while an animation is
                    // moving the row.
                    val y = parent.layoutManager!!.getDecoratedBottom(view) + view.translationY
                    val currentViewHolder = expandableRecyclerView.getChildViewHolder(view)
                    val layoutManagerTemp = requireNotNull(expandableRecyclerView.layoutManager)
                    val isAnimating = expandableRecyclerView.isAnimating()
                    // While the list animates, a non-group row's line is clipped to a vertical
                    // band computed below from the views that b returns for this group and for the
                    // next one.
                    if (isAnimating && !ExpandableAdapter.n(currentViewHolder.itemViewType)) {
                        val expandableAdapter = expandableRecyclerView.c()
                        val currentItemPosition =
                            ExpandableAdapter.l(currentViewHolder as ExpandableAdapter.ViewHolder)
                        val currentGroupPosition = currentItemPosition.a
                        // Without a view from b the band starts at 0; for example a view at y 100
                        // with height 48 and no bottom decoration gives top 148, and a 12-pixel
                        // top offset on this row moves clipTop to 160.
                        val top = expandableRecyclerView.b(currentGroupPosition)?.itemView?.let {
                            it.y + it.height + layoutManagerTemp.getBottomDecorationHeight(it)
                        } ?: 0f

                        val clipTop = top + layoutManagerTemp.getTopDecorationHeight(view)

                        // Without a view for the next group the band runs to the list's height; a
                        // view at y 400 with a 12-pixel top offset gives bottom 388.
                        val bottom = expandableRecyclerView.b(currentGroupPosition + 1)?.itemView?.let {
                            it.y - layoutManagerTemp.getTopDecorationHeight(it)
                        } ?: expandableRecyclerView.height.toFloat()
                        val clipBottom =
                            bottom - layoutManagerTemp.getBottomDecorationHeight(view)

                        // Restoring in finally drops the clip even if drawing throws, so later
                        // lines are not clipped.
                        val saveCount = canvas.save()
                        try {
                            canvas.clipRect(0f, clipTop, expandableRecyclerView.width.toFloat(), clipBottom)
                            canvas.drawLine(
                                0f + expandableRecyclerView.paddingStart + layoutParams.marginStart,
                                y,
                                expandableRecyclerView.width.toFloat() - expandableRecyclerView.paddingEnd - layoutParams.marginEnd,
                                y,
                                dividerPaint
                            )
                        } finally {
                            canvas.restoreToCount(saveCount)
                        }
                    } else {
                        canvas.drawLine(
                            0f + expandableRecyclerView.paddingStart + layoutParams.marginStart,
                            y,
                            expandableRecyclerView.width.toFloat() - expandableRecyclerView.paddingEnd - layoutParams.marginEnd,
                            y,
                            dividerPaint
                        )
                    }
                }
            }
        }
    }
}
