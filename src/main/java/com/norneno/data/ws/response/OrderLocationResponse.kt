/*
 * Carries one order's map position in the common envelope; either coordinate may be null.
 */
package com.norneno.data.ws.response

/** Where an order is. */
class OrderLocationResponse : BaseResponse() {
    var data: OrderLocation? = null

    class OrderLocation(var orderId: String? = null, var latitude: Double? = null, var longitude: Double? = null)
}
