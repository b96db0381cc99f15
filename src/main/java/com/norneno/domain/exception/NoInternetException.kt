package com.norneno.domain.exception

/** The server could not be reached. */
class NoInternetException(cause: Throwable? = null) : Exception(cause?.message, cause)
