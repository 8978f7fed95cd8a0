// Stand-in for pokercc's ExpandableRecyclerView library (not served by any registry), written from
// this app's callers: QAndAAdapter extends it and QAndAActivity reads positions through it, under
// the shrunk member names their code calls (j, g, r, s, o, p, t, n, l).
package pokercc.android.expandablerecyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter of groups, each with child rows shown below it while the group is expanded. A tap on
 * a group row expands or collapses it.
 */
abstract class ExpandableAdapter<VH : ExpandableAdapter.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val expandedGroups = HashSet<Int>()
    private var recyclerView: RecyclerView? = null

    /** The number of groups. */
    abstract fun j(): Int

    /** The number of children of a group. */
    abstract fun g(groupPosition: Int): Int

    /** A holder for a child row. */
    abstract fun r(parent: ViewGroup): VH

    /** A holder for a group row. */
    abstract fun s(parent: ViewGroup): VH

    /** Shows a child row. */
    abstract fun o(holder: VH, groupPosition: Int, childPosition: Int, payloads: List<Any>)

    /** Shows a group row; the payloads are empty on a full bind. */
    abstract fun p(holder: VH, groupPosition: Int, isExpand: Boolean, payloads: List<Any>)

    /** The group was just expanded or collapsed; its children animate over the given time. */
    abstract fun t(holder: VH, duration: Long, isExpand: Boolean)

    final override fun getItemCount(): Int =
        (0 until j()).sumOf { 1 + if (it in expandedGroups) g(it) else 0 }

    final override fun getItemViewType(position: Int): Int =
        if (itemPosition(position).b == null) GROUP_VIEW_TYPE else CHILD_VIEW_TYPE

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!n(viewType)) {
            return r(parent)
        }
        val holder = s(parent)
        holder.itemView.setOnClickListener {
            holder.itemPosition?.let { toggleGroup(it.a) }
        }
        return holder
    }

    final override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    final override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        val position0 = itemPosition(position)
        holder.itemPosition = position0
        val childPosition = position0.b
        if (childPosition != null) {
            o(holder, position0.a, childPosition, payloads)
            return
        }
        val isExpand = position0.a in expandedGroups
        p(holder, position0.a, isExpand, payloads)
        if (EXPAND_CHANGED in payloads) {
            val animator = recyclerView?.itemAnimator
            val duration = when {
                animator == null -> 0L
                isExpand -> animator.addDuration
                else -> animator.removeDuration
            }
            t(holder, duration, isExpand)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    private fun toggleGroup(groupPosition: Int) {
        val groupAdapterPosition = adapterPosition(groupPosition)
        val childCount = g(groupPosition)
        if (expandedGroups.remove(groupPosition)) {
            if (childCount > 0) notifyItemRangeRemoved(groupAdapterPosition + 1, childCount)
        } else {
            expandedGroups.add(groupPosition)
            if (childCount > 0) notifyItemRangeInserted(groupAdapterPosition + 1, childCount)
        }
        notifyItemChanged(groupAdapterPosition, EXPAND_CHANGED)
    }

    /** The adapter position of a group's row. */
    internal fun adapterPosition(groupPosition: Int): Int =
        (0 until groupPosition).sumOf { 1 + if (it in expandedGroups) g(it) else 0 }

    private fun itemPosition(position: Int): ItemPosition {
        var offset = position
        for (group in 0 until j()) {
            if (offset == 0) return ItemPosition(group, null)
            offset--
            val children = if (group in expandedGroups) g(group) else 0
            if (offset < children) return ItemPosition(group, offset)
            offset -= children
        }
        throw IndexOutOfBoundsException("No row at position $position of $itemCount")
    }

    /** A row holder; it knows the group and child it last showed. */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var itemPosition: ItemPosition? = null
    }

    /** A row's place: group `a`, and child `b` (null for the group row itself). */
    class ItemPosition(val a: Int, val b: Int?)

    companion object {
        private const val GROUP_VIEW_TYPE = 1
        private const val CHILD_VIEW_TYPE = -1
        private val EXPAND_CHANGED = Any()

        /** Whether a view type is that of a group row. */
        fun n(viewType: Int): Boolean = viewType > 0

        /** The group and child that a holder's row shows. */
        fun l(holder: ViewHolder): ItemPosition =
            checkNotNull(holder.itemPosition) { "The holder has not been bound" }
    }
}
