/*
 * Wraps a MapView that fills the frame and passes resume, pause and destroy to it as a
 * LifecycleObserver. configure turns on select-point mode: each time the camera stops it reports
 * the centre and the stored city's districts, starting from the city centre. initMap sets padding,
 * zoom and marker taps, then draws the pickup markers. setPickupAddresses redraws only after
 * initMap has set the zoom.
 */
package com.norneno.presentation.feature.maps

import android.content.Context
import android.location.LocationManager
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.location.LocationPreferences
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.locations.District

/** The map: picks a point (select-point mode) or shows pickup addresses as tappable markers. */
class GeoLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleObserver {

    val map = MapView(context)

    private var addressListener: ((LatLng, List<District>?) -> Unit)? = null
    private var pickupAddressListener: ((PickupAddress) -> Unit)? = null
    private var pickupAddresses: List<PickupAddress> = emptyList()
    private var isSelectMode = false
    /**
     * Null until initMap, and so also marks whether the map has been set up.
     */
    private var zoom: Float? = null

    init {
        addView(map, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Select-point mode: every camera stop reports its centre and the city's districts. */
    fun configure() {
        map.setOnCameraIdleListener {
            addressListener?.invoke(map.cameraPosition.target, LocationPreferences.city?.districts)
        }
        cityCenter()?.let { map.moveCamera(it, POINT_ZOOM) }
    }

    fun setOnAddressReturned(listener: (LatLng, List<District>?) -> Unit) {
        addressListener = listener
    }

    /** Moves the camera to the device's last known GPS or network location, if any. */
    fun moveToUserLocation() {
        // Without a location service the call returns and the camera stays where it is.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val location = try {
            listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        } ?: return
        // Keeps a closer zoom than POINT_ZOOM: zoom 12 becomes 15, zoom 17 stays 17.
        map.moveCamera(LatLng(location.latitude, location.longitude), map.cameraPosition.zoom.coerceAtLeast(POINT_ZOOM))
    }

    /** Shows the pickup addresses as markers; in select mode a marker tap selects its address. */
    fun initMap(isSelectMode: Boolean, padding: Int, zoom: Float) {
        this.isSelectMode = isSelectMode
        this.zoom = zoom
        // Padding is given in dp: 8 at density 3 gives 24 px on each side.
        val px = (padding * resources.displayMetrics.density).toInt()
        map.setPadding(px, px, px, px)
        map.setOnMarkerClickListener { marker ->
            val address = marker.tag as? PickupAddress
            // Reads the field at tap time; markers whose tag is not a PickupAddress do nothing.
            if (this.isSelectMode && address != null) pickupAddressListener?.invoke(address)
        }
        showPickupAddresses()
    }

    fun setSelectPickupAddressListener(listener: (PickupAddress) -> Unit) {
        pickupAddressListener = listener
    }

    fun setPickupAddresses(addresses: List<PickupAddress>) {
        pickupAddresses = addresses
        // Before initMap the addresses are only stored and drawn later by initMap.
        if (zoom != null) showPickupAddresses()
    }

    private fun showPickupAddresses() {
        // Removes old markers first. Addresses without both coordinates get no marker, and the
        // camera goes to the city centre, else to the first marker, else stays.
        map.clear()
        val points = pickupAddresses.mapNotNull { address ->
            address.position()?.also { map.addMarker(it, address.name, address) }
        }
        (cityCenter() ?: points.firstOrNull())?.let { map.moveCamera(it, zoom ?: POINT_ZOOM) }
    }

    private fun PickupAddress.position(): LatLng? {
        val lat = latitude ?: return null
        val lng = longitude ?: return null
        return LatLng(lat, lng)
    }

    private fun cityCenter(): LatLng? {
        val city = LocationPreferences.city ?: return null
        // City coordinates are strings; a value that is not a number means no centre.
        val lat = city.latitude?.toDoubleOrNull() ?: return null
        val lng = city.longitude?.toDoubleOrNull() ?: return null
        return LatLng(lat, lng)
    }

    /**
     * The map follows the observed lifecycle only after this view is added as its observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resumeMap() = map.onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pauseMap() = map.onPause()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyMap() = map.onDestroy()

    private companion object {
        const val POINT_ZOOM = 15f
    }
}
