package com.norneno.domain.exception

import java.io.IOException

/** The server does not know the session the request carried (HTTP 401). */
class SessionNotFountException(message: String = "session not found") : IOException(message)
