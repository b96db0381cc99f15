/*
 * Deletes the address with the given id and returns the server's reply.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.SendAddressResponse

class DeleteAddressCommand(private val addressId: Int)
    : BaseCommand<SendAddressResponse>(SendAddressResponse::class.java) {

    override fun execute(): SendAddressResponse =
            getApi().deleteAddress(addressId)
                    .execute()
                    .body()!!
}
