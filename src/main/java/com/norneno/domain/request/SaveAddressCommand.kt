/*
 * Saves the given Address through the API and returns the server's reply.
 */
package com.norneno.domain.request

import com.norneno.data.dto.address.Address
import com.norneno.data.ws.response.SendAddressResponse

class SaveAddressCommand(private val address: Address)
    : BaseCommand<SendAddressResponse>(SendAddressResponse::class.java) {

    override fun execute(): SendAddressResponse =
            getApi().saveAddress(address)
                    .execute()
                    .body()!!
}
