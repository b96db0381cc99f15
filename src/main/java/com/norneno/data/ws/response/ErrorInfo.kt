package com.norneno.data.ws.response

/** The error that the platform server reports. */
class ErrorInfo(
    var code: Int? = null,
    var message: String? = null
)
