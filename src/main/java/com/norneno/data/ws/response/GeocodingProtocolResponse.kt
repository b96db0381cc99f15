package com.norneno.data.ws.response

import com.norneno.data.dto.geolocation.GeoProtocol

/** The geocoding protocols (search and reverse) that the app must use. */
class GeocodingProtocolResponse : BaseResponse() {
    var data: Data? = null

    /** The search and reverse protocols. */
    class Data(
        var search: GeoProtocol? = null,
        var reverse: GeoProtocol? = null
    )
}
