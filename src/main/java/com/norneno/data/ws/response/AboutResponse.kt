/*
 * Carries the shop's about-page contact details inside the platform server's common response
 * envelope.
 */
package com.norneno.data.ws.response

/** The shop's about page. */
class AboutResponse : BaseResponse() {
    var data: About? = null

    class About(var name: String? = null, var phone: String? = null, var email: String? = null, var site: String? = null)
}
