/*
 * Signs out through the API and clears the stored session id once the server returns data.
 */
package com.norneno.domain.request

import app.location.AppState
import com.norneno.data.ws.response.ClientResponse

class SignOutCommand : BaseCommand<ClientResponse>(ClientResponse::class.java) {

    override fun execute(): ClientResponse {
        val response = getApi()
                .signOut()
                .execute()
                .body()!!

        // When data is null, the stored session id is kept.
        if (response.data != null) {
            AppState.preferences.setSessionId(null)
        }
        return response
    }
}
