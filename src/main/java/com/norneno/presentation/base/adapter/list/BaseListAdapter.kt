/*
 * A RecyclerView adapter that keeps its rows in a mutable list and forwards holder creation and
 * binding to two abstract methods. Replacing the rows redraws the whole list.
 */
package com.norneno.presentation.base.adapter.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over [items]; subclasses create and bind the holders. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    protected val items: MutableList<T> = ArrayList()
) : RecyclerView.Adapter<VH>() {

    abstract fun createHolder(parent: ViewGroup, viewType: Int): VH

    abstract fun bindHolder(holder: VH, position: Int)

    fun setItems(list: List<T>) {
        // Copies the list first, so passing this adapter's own list is not emptied by clear before
        // addAll.
        val copy = list.toList()
        items.clear()
        items.addAll(copy)
        // Rebinds every row.
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = createHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) = bindHolder(holder, position)
}
