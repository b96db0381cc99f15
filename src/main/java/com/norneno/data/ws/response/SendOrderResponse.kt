package com.norneno.data.ws.response

/** The result of sending an order. */
class SendOrderResponse : BaseResponse() {
    var data: Order? = null

    /** The new order. */
    class Order(var orderId: String? = null)
}
