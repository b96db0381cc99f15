package com.norneno.data.dto.client

/** The signed-in client as the server describes it. */
class Client(
    var name: String? = null,
    var phone: String? = null
)
