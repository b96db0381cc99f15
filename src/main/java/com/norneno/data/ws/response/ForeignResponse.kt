package com.norneno.data.ws.response

/** The answer of a third-party service, kept as it came. */
open class ForeignResponse<T>(val data: T?)
