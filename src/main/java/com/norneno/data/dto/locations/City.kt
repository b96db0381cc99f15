package com.norneno.data.dto.locations

import com.norneno.data.dto.PickupAddress

/** A city with its delivery districts and pickup addresses. */
class City(
    var id: Int = 0,
    var name: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var timeZone: String? = null,
    var districts: List<District>? = null,
    var pickupAddresses: List<PickupAddress>? = null
)
