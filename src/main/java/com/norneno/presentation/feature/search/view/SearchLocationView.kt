/*
 * Builds its views in code: a bar with a query field and a close button above a RecyclerView of
 * GeoAddress results. initList and initSearchField must be called to attach the adapter and start
 * watching the text. Each trimmed non-blank query goes to the query listener; the caller returns
 * the results through showAddresses, which drops results for a query the field has left behind.
 * Tapping an address reports it, and closing clears the field and hides the bar.
 */
package com.norneno.presentation.feature.search.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.util.ViewUtils
import com.norneno.data.dto.geolocation.GeoAddress
import ru.NorneNo.KurganLunVan.R
import search.location.adapter.LocationAdapter

/** An address search: a query field over the list of found addresses. */
class SearchLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val searchField = EditText(context).apply {
        setHint(R.string.location_search_hint)
        inputType = InputType.TYPE_CLASS_TEXT
        maxLines = 1
    }
    private val searchBar = LinearLayout(context)
    val list = RecyclerView(context)

    /**
     * The lambda reads addressClickListener at tap time, so a listener set later still receives
     * taps.
     */
    private val adapter = LocationAdapter { addressClickListener?.invoke(it) }
    private var addressClickListener: ((GeoAddress?) -> Unit)? = null
    private var searchOpenedListener: ((Boolean) -> Unit)? = null
    private var queryChangedListener: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        val close = ImageView(context).apply {
            setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
            scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { setSearchOpened(false) }
        }
        // A 48dp square close button: 144 px at density 3.
        val size = (48 * resources.displayMetrics.density).toInt()
        searchBar.gravity = Gravity.CENTER_VERTICAL
        // Width 0 with weight 1 gives the field all the width the button leaves.
        searchBar.addView(searchField, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        searchBar.addView(close, LayoutParams(size, size))
        addView(searchBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Shows or hides the search field and tells the opened listener. */
    fun setSearchOpened(opened: Boolean) {
        if (opened) {
            ViewUtils.show(searchBar)
            searchField.requestFocus()
        } else {
            // Clearing the text, once initSearchField has run, fires the watcher, which empties
            // the list.
            searchField.setText("")
            ViewUtils.hide(searchBar)
        }
        searchOpenedListener?.invoke(opened)
    }

    fun initList() {
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    fun setOnAddressClickListener(listener: (GeoAddress?) -> Unit) {
        addressClickListener = listener
    }

    /** Reports each non-blank query; a blank one empties the list. */
    fun initSearchField() {
        searchField.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty().trim()
            // A blank query such as "   " empties the list without calling the listener.
            if (query.isEmpty()) adapter.setItems(emptyList()) else queryChangedListener?.invoke(query)
        }
    }

    fun setOnSearchOpenedListener(listener: (Boolean) -> Unit) {
        searchOpenedListener = listener
    }

    fun setOnQueryChangedListener(listener: (String) -> Unit) {
        queryChangedListener = listener
    }

    /** Shows [items] found for [query], unless the field has moved on to another query. */
    fun showAddresses(query: String, items: List<GeoAddress>) {
        // Compares the trimmed text: results for "le" that arrive after the field reads "len" are
        // dropped.
        if (searchField.text.toString().trim() == query) adapter.setItems(items)
    }
}
