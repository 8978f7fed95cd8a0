// Stand-in for pokercc's ExpandableRecyclerView library (not served by any registry), written from
// this app's callers: QAndAActivity calls ExpandableItemAnimator(list, true, 2).
package pokercc.android.expandablerecyclerview

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates a group's children in and out as it expands and collapses, over 300 ms. The caller's
 * third argument is a default-argument mask (the duration is left at its default); it changes
 * nothing here. With animChildrenItem false, children appear and vanish at once.
 */
class ExpandableItemAnimator(
    @Suppress("UNUSED_PARAMETER") expandableRecyclerView: ExpandableRecyclerView,
    animChildrenItem: Boolean,
    @Suppress("UNUSED_PARAMETER") defaultsMask: Int,
) : DefaultItemAnimator() {
    init {
        val duration = if (animChildrenItem) ANIM_DURATION else 0L
        addDuration = duration
        removeDuration = duration
        moveDuration = ANIM_DURATION
        changeDuration = ANIM_DURATION
    }

    private companion object {
        const val ANIM_DURATION = 300L
    }
}
