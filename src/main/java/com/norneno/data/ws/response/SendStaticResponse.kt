package com.norneno.data.ws.response

import com.norneno.data.dto.locations.RegionalSettings

/** The regional settings for a language. */
class SendStaticResponse : BaseResponse() {
    var data: RegionalSettings? = null
}
