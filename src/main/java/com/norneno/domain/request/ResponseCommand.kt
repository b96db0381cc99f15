/*
 * Base for commands whose results are ForeignResponse types. It gives subclasses the API from the
 * shared ApiProvider.
 */
package com.norneno.domain.request

import app.core.data.remote.api.ApiProvider
import com.norneno.data.ws.response.ForeignResponse

abstract class ResponseCommand<T : ForeignResponse<*>>(resultClass: Class<T>, cacheTimeMillis: Long = 0)
    : Command<T> {

    protected fun api() = ApiProvider.instance.getApi()
}
