package com.norneno.data.dto.geolocation

import com.google.gson.JsonObject

/** The request side of a geocoding protocol: parameter names and constant parameters. */
class GeoFields(
    var query: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var constants: JsonObject? = null
)
