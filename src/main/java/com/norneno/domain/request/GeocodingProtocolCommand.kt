/*
 * Fetches the geocoding protocol with a blocking call and returns the parsed response.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.GeocodingProtocolResponse

class GeocodingProtocolCommand : BaseCommand<GeocodingProtocolResponse>(
        GeocodingProtocolResponse::class.java) {

    override fun execute(): GeocodingProtocolResponse =
            getApi().getGeocodingProtocol()
                    .execute()
                    .body()!!
}
