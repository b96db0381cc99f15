package com.norneno.data.ws.response

/** The result of saving or deleting an address. */
class SendAddressResponse : BaseResponse()
