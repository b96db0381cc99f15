package com.norneno.data.ws.response

/** Whether the app version is current. */
class VersionAppResponse : BaseResponse() {
    var data: Version? = null

    /** The latest version; [isRequired] when the sent one is below the minimum. */
    class Version(var version: String? = null, var isActual: Boolean = false, var isRequired: Boolean = false)
}
