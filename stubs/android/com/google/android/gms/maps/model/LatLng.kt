// Stand-in for Google Maps' LatLng: Play services are served by no registry this build reaches.
package com.google.android.gms.maps.model

/** A geographic point in degrees. */
data class LatLng(val latitude: Double, val longitude: Double)
