package com.norneno.data.ws.response

/** The result of sending a vacancy application. */
class NewCandidateResponse : BaseResponse()
