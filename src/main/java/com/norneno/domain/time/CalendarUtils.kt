/*
 * Decides whether two moments fall on the same calendar day.
 */
package com.norneno.domain.time

import java.util.Calendar

/** Calendar comparisons. */
object CalendarUtils {
    fun isSameDay(first: Calendar, second: Calendar): Boolean {
        // Moves the second moment into the first calendar's time zone so that both days are judged
        // there. For example, 22:30 UTC is 01:30 the next day in UTC+3.
        val other = Calendar.getInstance(first.timeZone).apply { timeInMillis = second.timeInMillis }
        return first.get(Calendar.ERA) == other.get(Calendar.ERA) &&
            first.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }
}
