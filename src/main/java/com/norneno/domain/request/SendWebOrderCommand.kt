/*
 * Posts a web order built as a JSON object and returns the parsed response.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SendWebOrderResponse
import com.google.gson.JsonObject

class SendWebOrderCommand(private val jsonObject: JsonObject)
    : BaseCommand<SendWebOrderResponse>(SendWebOrderResponse::class.java) {

    override fun execute(): SendWebOrderResponse =
            getApi().sendWebOrder(jsonObject)
                    .execute()
                    .body()!!
}
