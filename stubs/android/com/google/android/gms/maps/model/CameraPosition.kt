// Stand-in for Google Maps' CameraPosition: Play services are served by no registry this build reaches.
package com.google.android.gms.maps.model

/** Where the map's camera looks and how close. */
data class CameraPosition(val target: LatLng, val zoom: Float)
