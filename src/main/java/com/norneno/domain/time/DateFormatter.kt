package com.norneno.domain.time

import app.location.LocationPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats dates by a pattern in the chosen city's time zone. */
class DateFormatter(private val pattern: String, private val locale: Locale) {
    fun format(date: Date): String =
        SimpleDateFormat(pattern, locale).apply { timeZone = LocationPreferences.timeZone }.format(date)
}
