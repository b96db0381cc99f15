package com.norneno.data.ws.response

/** The shop's about page. */
class AboutResponse : BaseResponse()
