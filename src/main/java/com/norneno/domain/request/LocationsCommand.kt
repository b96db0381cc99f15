package com.norneno.domain.request

import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.services.LocationsService
import com.norneno.domain.menu.LocationSelector

/** Loads the countries, cities, districts and pickup addresses, then restores the stored location from them. */
class LocationsCommand(private val service: LocationsService, private val params: LocationParams)
    : Command<LocationsResponse> {

    override fun getCacheKey(): String = "Locations_" + params.language

    override fun execute(): LocationsResponse {
        val response = service.getLocations(params.language).execute().body()!!
        LocationSelector(response).restoreLocation()
        return response
    }
}
