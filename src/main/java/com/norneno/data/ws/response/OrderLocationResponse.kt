package com.norneno.data.ws.response

/** Where an order is. */
class OrderLocationResponse : BaseResponse()
