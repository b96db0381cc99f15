/*
 * Loads the saved addresses with a blocking call, cached by scope and suffix.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.AddressesResponse

class GetAddressesCommand : BaseCommand<AddressesResponse>(AddressesResponse::class.java) {

    /**
     * Scope and suffix both go into the key, so entries differ whenever either one differs.
     */
    override fun getCacheKey(): String = "GetAddressesCommand_" + cacheScope() + cacheSuffix() + "}"

    override fun execute(): AddressesResponse =
            getApi().getAddresses(timeValue())
                    .execute()
                    .body()!!
}
