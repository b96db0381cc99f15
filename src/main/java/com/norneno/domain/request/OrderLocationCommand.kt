/*
 * Fetches the location of one order by its id and returns the parsed response.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.OrderLocationResponse

class OrderLocationCommand(private val orderId: String) : BaseCommand<OrderLocationResponse>(
        OrderLocationResponse::class.java) {

    override fun execute(): OrderLocationResponse =
            getApi().getOrderLocation(orderId).execute().body()!!
}
