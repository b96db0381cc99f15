package com.norneno.domain.time

import app.location.LocationPreferences
import java.util.Calendar

/** The app's clock: the current time in the chosen city's time zone. */
object AppClock {
    fun now(): Calendar = Calendar.getInstance(LocationPreferences.timeZone)
}
