// Stand-in for pokercc's ExpandableRecyclerView library (not served by any registry), written from
// this app's callers: activity_q_and_a inflates it, and QAndAActivity's decoration calls c() and b().
package pokercc.android.expandablerecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that shows an ExpandableAdapter. */
class ExpandableRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    /** The adapter; it must be an ExpandableAdapter. */
    fun c(): ExpandableAdapter<*> = adapter as ExpandableAdapter<*>

    /** The holder of a group's row while that row is laid out, or null. */
    fun b(groupPosition: Int): RecyclerView.ViewHolder? {
        if (groupPosition < 0 || groupPosition >= c().j()) {
            return null
        }
        return findViewHolderForAdapterPosition(c().adapterPosition(groupPosition))
    }
}
