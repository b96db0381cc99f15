package com.norneno.data.ws.response

/** Whether the app version is current. */
class VersionAppResponse : BaseResponse()
