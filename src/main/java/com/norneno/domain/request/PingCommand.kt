/*
 * Sends a ping with a blocking call and returns the success response.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SuccessResponse

class PingCommand : BaseCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse =
            getApi().ping()
                    .execute()
                    .body()!!
}
