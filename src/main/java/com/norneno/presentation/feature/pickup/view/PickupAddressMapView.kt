/*
 * Shows pickup addresses on a map under a toolbar and passes the address the user picks to
 * selectAddressListener. Each constructor inflates the layout into this view before the toolbar
 * and map properties are read. showPickupAddresses hands the list to the map and then sets the map
 * up in select mode. The map's pick callback is then forwarded on.
 */
package com.norneno.presentation.feature.pickup.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.lifecycle.LifecycleObserver
import app.ids.util.bindView
import com.norneno.data.dto.PickupAddress
import com.norneno.presentation.base.view.toolbar.FSToolbar
import com.norneno.presentation.feature.maps.GeoLocationView
import ru.NorneNo.KurganLunVan.R

class PickupAddressMapView : FrameLayout, LifecycleObserver {
    /**
     * The map and toolbar are read through the delegated properties below, and those lookups need
     * the layout that preInit inflates.
     */
    private val mapViewLazy = bindView<GeoLocationView>(R.id.pickupAddressesMap)
    private val pickupToolbarLazy = bindView<FSToolbar>(R.id.pickupAddressesMapToolbar)

    private val pickupToolbar by pickupToolbarLazy
    val mapView by mapViewLazy

    private var pickupAddresses: List<PickupAddress>? = null
    /**
     * This is read only when the map reports a pick, so it may be set before or after
     * showPickupAddresses. While it is null, picks are dropped.
     */
    var selectAddressListener: ((PickupAddress) -> Unit)? = null

    constructor(context: Context) : super(context) {
        preInit()
    }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        preInit()
    }

    constructor(
        context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        preInit()
    }

    private fun preInit() {
        // This must come before pickupToolbar is read on the next line, since the toolbar exists
        // only in the inflated layout.
        inflate(context, R.layout.custom_pickup_addresses_map_view, this)
        pickupToolbar.setNavigationClickListener(BackNavigation)
    }

    private fun initMapListeners() {
        mapView.initMap(isSelectMode = true, padding = 15, zoom = 12.35f)
        mapView.setSelectPickupAddressListener { address ->
            selectAddressListener?.invoke(address)
        }
    }

    fun showPickupAddresses(pickupAddresses: List<PickupAddress>) {
        this.pickupAddresses = pickupAddresses
        mapView.setPickupAddresses(pickupAddresses)
        // Map setup and the pick callback are installed again on every call, after the addresses
        // are handed over.
        initMapListeners()
    }
}
