/*
 * Asks the server to reset the password for an email address, sent as a JSON body.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SuccessResponse
import com.google.gson.JsonObject

class ResetPasswordCommand(private val email: String)
    : BaseCommand<SuccessResponse>(SuccessResponse::class.java) {

    override fun execute(): SuccessResponse {
        // The body is a single-property object: {"email": email}.
        val json = JsonObject()
        json.addProperty("email", email)
        return getApi().resetPassword(json)
                .execute()
                .body()!!
    }
}
