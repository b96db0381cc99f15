/*
 * Signs in with the given JSON credentials and keeps any session id the server returns.
 */
package com.norneno.domain.request

import app.location.AppState
import com.norneno.data.ws.response.AuthResponse
import com.google.gson.JsonObject

class SignInCommand(private val json: JsonObject) : BaseCommand<AuthResponse>(AuthResponse::class.java) {

    override fun execute(): AuthResponse {
        val authResponse = getApi().signIn(json)
                .execute()
                .body()!!

        // The session id is stored only when both auth and its sessionId are present, so a failed
        // sign-in leaves the stored id unchanged.
        authResponse.auth?.sessionId?.let { AppState.preferences.setSessionId(it) }
        return authResponse
    }
}
