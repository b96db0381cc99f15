package com.norneno.data.dto.locations

/** How a currency is written. */
class CurrencyText(var symbol: String? = null)
