package com.norneno.data.dto.locations

/** A country (zone of the platform) with its cities and formats. */
class Country(
    var zone: String? = null,
    var name: String? = null,
    var cityList: List<City>? = null,
    var format: Format? = null,
    var currency: Currency? = null,
    var bonusCurrency: CurrencyText? = null,
    var phoneRule: PhoneRule? = null
)
