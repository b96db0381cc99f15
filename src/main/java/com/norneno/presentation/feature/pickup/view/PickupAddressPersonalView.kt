/*
 * Shows pickup addresses in a list bound from the inflated layout. onFinishInflate sets the
 * toolbar title and back navigation and attaches the adapter. setAddresses replaces the adapter's
 * items; a row tap passes its PickupAddress to the select listener, and the map button runs
 * whatever listener is passed in.
 */
package com.norneno.presentation.feature.pickup.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.util.bindView
import com.norneno.data.dto.PickupAddress
import com.norneno.presentation.base.adapter.list.BaseListAdapter
import com.norneno.presentation.base.view.toolbar.FSToolbar
import ru.NorneNo.KurganLunVan.R

/** The list of pickup points, with a button that shows them on the map. */
class PickupAddressPersonalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val toolbar by bindView<FSToolbar>(R.id.pickupAddressToolbar)
    private val list by bindView<RecyclerView>(R.id.pickupAddressList)
    private val mapButton by bindView<View>(R.id.pickupAddressMapButton)

    private var selectListener: ((PickupAddress) -> Unit)? = null
    /**
     * The lambda reads selectListener at tap time, so a listener set later still receives taps.
     */
    private val adapter = PickupAdapter { selectListener?.invoke(it) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        toolbar.setTitle(R.string.pickup_points_title)
        toolbar.setNavigationClickListener(BackNavigation)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    /**
     * Replaces the whole list each time.
     */
    fun setAddresses(addresses: List<PickupAddress>) = adapter.setItems(addresses)

    fun setSelectAddressListener(listener: (PickupAddress) -> Unit) {
        selectListener = listener
    }

    /**
     * Set straight on the button; a later call replaces the earlier listener.
     */
    fun setOnButtonClickListener(listener: View.OnClickListener) {
        mapButton.setOnClickListener(listener)
    }

    private class PickupAdapter(
        private val listener: (PickupAddress) -> Unit
    ) : BaseListAdapter<PickupAddress, PickupAdapter.Holder>() {

        override fun createHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_location_list, parent, false))

        override fun bindHolder(holder: Holder, position: Int) {
            val address = getItem(position)
            holder.name.text = address.name
            // Each bind sets the click again for the current address, so a recycled row never
            // reports its old item.
            holder.itemView.setOnClickListener { listener(address) }
        }

        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.item_location_name)

            init {
                // The same row layout as the location list, but here the icon shows a map pin.
                itemView.findViewById<ImageView>(R.id.item_location_icon).setImageResource(R.drawable.ic_mappin)
            }
        }
    }
}
