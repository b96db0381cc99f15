/*
 * Delivers the signed-in client inside the platform server's common response envelope.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.client.Client

/** The signed-in client. */
class ClientResponse : BaseResponse() {
    var data: Client? = null
}
