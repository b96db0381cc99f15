package com.norneno.data.ws.response

import com.norneno.data.dto.locations.Country

/** The countries with their cities, districts and pickup addresses. */
class LocationsResponse : BaseResponse() {
    var countries: List<Country>? = null
}
