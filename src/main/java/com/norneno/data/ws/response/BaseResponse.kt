package com.norneno.data.ws.response

/** The envelope of every platform server answer. */
open class BaseResponse {
    var isSuccess: Boolean = false
    var isError: Boolean = false
    var isCache: Boolean = false
    var error: ErrorInfo? = null
}
