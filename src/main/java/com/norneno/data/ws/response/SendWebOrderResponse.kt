package com.norneno.data.ws.response

/** The result of sending a web order. */
class SendWebOrderResponse : BaseResponse() {
    var data: SendOrderResponse.Order? = null
}
