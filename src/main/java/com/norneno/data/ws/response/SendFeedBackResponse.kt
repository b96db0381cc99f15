package com.norneno.data.ws.response

/** The result of sending a review. */
class SendFeedBackResponse : BaseResponse()
