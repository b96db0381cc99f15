package com.norneno.data.ws.response

import com.norneno.data.dto.client.Client

/** The result of signing in: the session and the client. */
class AuthResponse : BaseResponse() {
    var auth: Auth? = null
    var data: Client? = null

    /** The new session. */
    class Auth(var sessionId: String? = null)
}
