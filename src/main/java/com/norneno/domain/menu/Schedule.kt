package com.norneno.domain.menu

/** The working periods of one day. */
class Schedule(private val periods: List<Period>) {
    fun getPeriods(): List<Period> = periods
}
