package com.norneno.data.ws.response

import com.norneno.data.dto.address.Address

/** The client's saved addresses. */
class AddressesResponse : BaseResponse() {
    var data: List<Address>? = null
}
