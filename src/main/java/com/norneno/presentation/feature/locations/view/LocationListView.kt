/*
 * Shows a list of LocationModel items in a RecyclerView, with a search bar that filters the list
 * by title. The views are bound by id from the inflated layout, so they are wired up in
 * onFinishInflate. setItems keeps a copy of the items and applies the current query again, and
 * each text change filters that copy anew. A row tap passes the model's id to the location
 * listener. setSearchVisible shows or hides the bar, clears the query when hiding, and tells the
 * toggle listener.
 */
package com.norneno.presentation.feature.locations.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.util.ViewUtils
import app.ids.util.bindView
import com.norneno.data.dto.locations.LocationModel
import com.norneno.presentation.base.adapter.list.BaseListAdapter
import com.norneno.presentation.base.view.SearchView
import ru.NorneNo.KurganLunVan.R

/** A list of locations to pick one from, with a search field that filters it by title. */
class LocationListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val recycler by bindView<RecyclerView>(R.id.locationListRecycler)
    private val searchBar by bindView<View>(R.id.locationListSearchBar)
    private val searchField by bindView<SearchView>(R.id.locationListSearch)

    /**
     * The lambda reads locationClickListener at tap time, so a listener set after construction
     * still receives taps.
     */
    private val adapter = LocationModelAdapter { locationClickListener?.invoke(it) }
    private var items: List<LocationModel> = emptyList()
    private var locationClickListener: ((String?) -> Unit)? = null
    private var searchToggleListener: ((Boolean) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        searchField.doAfterTextChanged { filter(it?.toString().orEmpty()) }
        findViewById<View>(R.id.locationListSearchClose).setOnClickListener { setSearchVisible(false) }
    }

    fun setItems(items: MutableList<LocationModel>) {
        // The copy keeps later changes to the caller's mutable list from changing the source that
        // filtering reads.
        this.items = items.toList()
        // Applies the query again, so an open search keeps its filter when new data arrives.
        filter(searchField.text.toString())
    }

    fun setOnLocationClickListener(listener: (String?) -> Unit) {
        locationClickListener = listener
    }

    fun showList() {
        ViewUtils.show(recycler)
    }

    fun setOnSearchToggleListener(listener: (Boolean) -> Unit) {
        searchToggleListener = listener
    }

    fun setSearchVisible(visible: Boolean) {
        if (visible) {
            ViewUtils.show(searchBar)
            searchField.requestFocus()
        } else {
            // Clearing the text fires doAfterTextChanged, which filters with an empty query and
            // brings back the full list.
            searchField.setText("")
            ViewUtils.hide(searchBar)
        }
        searchToggleListener?.invoke(visible)
    }

    private fun filter(query: String) {
        val text = query.trim()
        // Matches a case-insensitive substring after trimming, so "  mos " finds a title such as
        // "Moscow"; items with a null title never match a non-empty query.
        adapter.setItems(if (text.isEmpty()) items else items.filter { it.title?.contains(text, ignoreCase = true) == true })
    }

    private class LocationModelAdapter(
        private val listener: (String?) -> Unit
    ) : BaseListAdapter<LocationModel, LocationModelAdapter.Holder>() {

        override fun createHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_location_list, parent, false))

        override fun bindHolder(holder: Holder, position: Int) {
            val model = getItem(position)
            holder.name.text = model.title
            // The chosen location is drawn bold, all others normal.
            holder.name.setTypeface(null, if (model.selected) Typeface.BOLD else Typeface.NORMAL)
            holder.itemView.setOnClickListener { listener(model.id) }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.item_location_name)

            init {
                // This list hides the row icon; the pickup list shows the same layout with a pin
                // icon.
                ViewUtils.hide(itemView.findViewById(R.id.item_location_icon))
            }
        }
    }
}
