package com.norneno.domain.menu

import java.util.Calendar

/** One working period of a day, "HH:mm" to "HH:mm" (an end not after the begin runs past midnight). */
class Period(val isDayOff: Boolean, val beginString: String, val endString: String) {

    fun isCurrentTimeBetweenTimePeriod(time: Calendar): Boolean {
        val begin = minutes(beginString) ?: return false
        val end = minutes(endString) ?: return false
        val now = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE)
        return if (begin < end) now in begin..end else now >= begin || now <= end
    }

    private fun minutes(text: String): Int? {
        val parts = text.trim().split(':')
        val hours = parts.getOrNull(0)?.toIntOrNull() ?: return null
        val mins = parts.getOrNull(1)?.toIntOrNull() ?: 0
        return hours * 60 + mins
    }
}
