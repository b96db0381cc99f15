package com.norneno.data.dto.locations

/** A country's cost and date formats. */
class Format(
    var cost: String? = null,
    var date: String? = null
)
