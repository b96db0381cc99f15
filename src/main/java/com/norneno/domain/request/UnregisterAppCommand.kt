/*
 * Can unregister the app, then always fetches static data for the current language. These two
 * steps run in order as blocking calls, and the second step is reached only if the first one did
 * not throw.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.domain.exception.UnknownException
import com.norneno.domain.menu.LanguageProvider

class UnregisterAppCommand(private val unregister: Boolean)
    : BaseCommand<SendStaticResponse>(SendStaticResponse::class.java) {

    override fun execute(): SendStaticResponse {
        // Unregistering runs first, so a failure stops the command before static data is fetched.
        unregisterApp()
        return fetchStatic(LanguageProvider().getLanguage())
    }

    private fun unregisterApp() {
        // When unregister is false, no request is made and execution goes straight to fetching
        // static data.
        if (unregister) {
            val unregisterAppResponse = getApi()
                    .unregisterApp()
                    .execute()
                    .body()!!

            if (!unregisterAppResponse.isSuccess) {
                // The exception message is the error code as text, for example "42", or "0" when
                // the error or its code is missing.
                throw UnknownException(unregisterAppResponse.error?.code?.toString() ?: "0")
            }
        }
    }

    private fun fetchStatic(lang: String): SendStaticResponse =
            getApi().sendStatic(lang)
                    .execute()
                    .body()!!
}
