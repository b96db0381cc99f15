package com.norneno.data.ws.services

import com.norneno.data.ws.response.LocationsResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The platform server's locations endpoint: countries, cities, districts and pickup addresses. */
interface LocationsService {
    @GET("locations")
    fun getLocations(@Query("lang") lang: String): Call<LocationsResponse>
}
