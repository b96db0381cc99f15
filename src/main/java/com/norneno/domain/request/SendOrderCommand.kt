/*
 * Posts an order as a ready-made JSON object and returns the send result.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SendOrderResponse
import com.google.gson.JsonObject

class SendOrderCommand(private val order: JsonObject)
    : BaseCommand<SendOrderResponse>(SendOrderResponse::class.java) {

    override fun execute(): SendOrderResponse =
            getApi().sendOrder(order)
                    .execute()
                    .body()!!
}
