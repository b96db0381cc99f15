/*
 * Loads client info with a blocking API call. Only a fresh, error-free response is stored in the
 * preferences held by AppState.
 */
package com.norneno.domain.request

import app.location.AppState
import com.norneno.data.ws.response.ClientResponse

class ClientInfoCommand : BaseCommand<ClientResponse>(ClientResponse::class.java) {

    /**
     * The key includes the preferences' cache suffix, so a different suffix gives a separate cache
     * entry.
     */
    override fun getCacheKey(): String = "ClientCommand" + AppState.preferences.getCacheSuffix()

    override fun execute(): ClientResponse {
        val clientResponse = getApi()
                .clientInfo(timeValue())
                .execute()
                .body()!!

        // A cached or error response never replaces the stored client data.
        if (!clientResponse.isCache && !clientResponse.isError) {
            AppState.preferences.setData(clientResponse.data)
        }
        return clientResponse
    }
}
