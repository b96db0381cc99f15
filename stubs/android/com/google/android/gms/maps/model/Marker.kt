// Stand-in for Google Maps' Marker: Play services are served by no registry this build reaches.
package com.google.android.gms.maps.model

/** A pin on the map; [tag] carries the caller's object. */
class Marker(val position: LatLng, val title: String?, var tag: Any?)
