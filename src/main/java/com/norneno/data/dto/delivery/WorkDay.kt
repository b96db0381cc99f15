package com.norneno.data.dto.delivery

import java.io.Serializable

/** One working period ("HH:mm" to "HH:mm") of a weekday ([day] as Calendar.DAY_OF_WEEK). */
class WorkDay(
    var day: Int = 0,
    var dayOff: Boolean = false,
    var begin: String = "00:00",
    var end: String = "00:00"
) : Serializable
