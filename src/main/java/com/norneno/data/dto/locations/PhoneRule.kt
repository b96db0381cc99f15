package com.norneno.data.dto.locations

/** A country's phone number mask and check. */
class PhoneRule(
    var mask: String? = null,
    var regularExpression: String? = null
)
