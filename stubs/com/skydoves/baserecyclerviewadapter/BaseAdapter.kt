// Stand-in for com.github.skydoves:baserecyclerviewadapter (not served by any registry), written
// from this app's callers: DialogFormatsAdapter, FormatsAdapter and VideoFileAdapter extend it under
// the shrunk member names their code calls (e, g, j).
package com.skydoves.baserecyclerviewadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over a list of sections, each a mutable list of items shown one after
 * another. Each row's view type is the layout g() gives for it.
 */
abstract class BaseAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /** The sections, in order; a subclass may read and refill them, then notify. */
    val sections: MutableList<MutableList<Any>> = ArrayList()

    /** Adds a section after the existing ones. */
    fun e(section: MutableList<Any>) {
        sections.add(section)
        notifyDataSetChanged()
    }

    /** The layout resource of the row; it is also the row's view type. */
    abstract fun g(row: SectionRow): Int

    /** The view holder for a row view inflated from that layout. */
    abstract fun j(view: View): BaseViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return j(view)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val row = sectionRow(position)
        try {
            holder.a(sections[row.section][row.row])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int = g(sectionRow(position))

    override fun getItemCount(): Int = sections.sumOf { it.size }

    private fun sectionRow(position: Int): SectionRow {
        var offset = position
        for ((index, section) in sections.withIndex()) {
            if (offset < section.size) {
                return SectionRow(index, offset)
            }
            offset -= section.size
        }
        throw IndexOutOfBoundsException("No row at position $position of $itemCount")
    }
}
