package com.norneno.domain.time

import java.util.Calendar
import java.util.Locale

/** Formats a time of day as "HH:mm". */
object TimeFormatter {
    fun formatTime(time: Calendar): String =
        String.format(Locale.US, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE))
}
