/*
 * Fetches about content with a blocking API call and caches it per scope.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.AboutResponse

class AboutCommand : BaseCommand<AboutResponse>(AboutResponse::class.java) {

    /**
     * The key is the fixed prefix plus cacheScope(), so each scope keeps its own entry.
     */
    override fun getCacheKey(): String {
        return "getAbout_" + cacheScope()
    }

    override fun execute(): AboutResponse =
            getApi().getAbout(timeValue())
                    .execute()
                    .body()!!
}
