package com.norneno.data.ws.response

/** An answer that only says whether the call succeeded. */
class SuccessResponse : BaseResponse()
