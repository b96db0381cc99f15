package com.norneno.data.dto.locations

/** An item of a location list (country, city or district). */
class LocationModel(
    val id: String?,
    val title: String?,
    var selected: Boolean = false
)
