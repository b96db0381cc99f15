package com.norneno.domain.exception

/** The server refused a request with an error code. */
class UnknownException(val code: String) : RuntimeException("error $code")
