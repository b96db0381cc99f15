package com.norneno.data.ws.response

/** The result of sending an order. */
class SendOrderResponse : BaseResponse()
