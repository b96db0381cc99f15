package com.norneno.data.dto.geolocation

/** The response side of a geocoding protocol: where the items are and which paths fill a [GeoAddress]. */
class GeoResponse(
    var items: String? = null,
    var fields: Map<String, String?>? = null,
    var checkCoordinates: Map<String, String?>? = null
)
