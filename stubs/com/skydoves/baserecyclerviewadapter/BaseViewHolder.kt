// Stand-in for com.github.skydoves:baserecyclerviewadapter (not served by any registry), written
// from this app's callers: the adapters' view holders extend it, bind data in a() and take clicks
// and long clicks on their row.
package com.skydoves.baserecyclerviewadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row holder that listens to clicks and long clicks on its whole row. */
abstract class BaseViewHolder(view: View) :
    RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

    init {
        view.setOnClickListener(this)
        view.setOnLongClickListener(this)
    }

    /** Shows this item in the row. */
    abstract fun a(data: Any)
}
