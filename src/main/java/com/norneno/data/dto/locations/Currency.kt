package com.norneno.data.dto.locations

/** A country's currency. */
class Currency(
    var code: String? = null,
    var currencyText: CurrencyText? = null
)
