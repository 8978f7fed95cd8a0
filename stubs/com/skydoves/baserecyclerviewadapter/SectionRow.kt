// Stand-in for com.github.skydoves:baserecyclerviewadapter (not served by any registry), written
// from this app's callers: BaseAdapter.g() receives it.
package com.skydoves.baserecyclerviewadapter

/** The place of a row: its section and its index inside that section. */
class SectionRow(val section: Int, val row: Int)
