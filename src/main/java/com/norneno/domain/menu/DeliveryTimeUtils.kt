package com.norneno.domain.menu

import app.location.LocationPreferences
import com.norneno.data.dto.delivery.WorkTime
import java.util.Calendar

/** Work-time rules: whether a place is open at a moment, whether the district works on a day, a day's periods. */
object DeliveryTimeUtils {

    fun isOpenAt(workTime: WorkTime?, date: Calendar): Boolean {
        if (workTime?.days.isNullOrEmpty()) return true
        return getSchedule(date, workTime).getPeriods().any { !it.isDayOff && it.isCurrentTimeBetweenTimePeriod(date) }
    }

    fun isWorkingDay(date: Calendar): Boolean {
        val workTime = LocationPreferences.workTime
        if (workTime?.days.isNullOrEmpty()) return true
        return getSchedule(date, workTime).getPeriods().any { !it.isDayOff }
    }

    fun getSchedule(date: Calendar, workTime: WorkTime?): Schedule {
        val day = date.get(Calendar.DAY_OF_WEEK)
        val periods = workTime?.days.orEmpty()
            .filter { it.day == day }
            .map { Period(it.dayOff, it.begin, it.end) }
        return Schedule(periods)
    }
}
