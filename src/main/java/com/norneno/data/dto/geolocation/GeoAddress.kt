package com.norneno.data.dto.geolocation

/** An address found by the geocoder, built from its answer by the protocol's field mapping. */
class GeoAddress(
    var street: String = "",
    var house: String? = null,
    var latitude: String = "0",
    var longitude: String = "0",
    var display: String? = null,
    var checkCoordinates: Boolean = false
)
