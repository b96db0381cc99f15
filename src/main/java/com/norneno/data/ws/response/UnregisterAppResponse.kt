package com.norneno.data.ws.response

/** The result of unregistering the app from its zone. */
class UnregisterAppResponse : BaseResponse()
