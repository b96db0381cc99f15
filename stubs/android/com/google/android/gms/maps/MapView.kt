// Stand-in for Google Maps' MapView/GoogleMap: Play services are served by no registry this build
// reaches. It keeps the camera, the markers and their listeners, and draws nothing.
package com.google.android.gms.maps

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/** A map renderer without tiles: the camera, markers and listeners of GoogleMap that the app uses. */
class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set

    private val markerList = mutableListOf<Marker>()
    val markers: List<Marker> get() = markerList

    var isResumed = false
        private set

    private var markerClickListener: ((Marker) -> Unit)? = null
    private var cameraIdleListener: (() -> Unit)? = null

    /** Moves the camera, as the app or the user's drag does; the camera stop is reported later, on the main thread. */
    fun moveCamera(target: LatLng, zoom: Float) {
        cameraPosition = CameraPosition(target, zoom)
        Handler(Looper.getMainLooper()).post { cameraIdleListener?.invoke() }
    }

    fun addMarker(position: LatLng, title: String?, tag: Any?): Marker =
        Marker(position, title, tag).also { markerList.add(it) }

    fun clear() = markerList.clear()

    fun setOnMarkerClickListener(listener: ((Marker) -> Unit)?) {
        markerClickListener = listener
    }

    fun setOnCameraIdleListener(listener: (() -> Unit)?) {
        cameraIdleListener = listener
    }

    /** The user's tap on [marker]. */
    fun performMarkerClick(marker: Marker) {
        if (marker in markerList) markerClickListener?.invoke(marker)
    }

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onDestroy() {
        markerList.clear()
        markerClickListener = null
        cameraIdleListener = null
    }
}
