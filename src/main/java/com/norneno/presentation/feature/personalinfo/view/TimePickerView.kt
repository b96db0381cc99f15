package com.norneno.presentation.feature.personalinfo.view

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TimePicker
import com.norneno.domain.time.AppClock
import ru.NorneNo.KurganLunVan.R
import java.util.Calendar

/** A date and time picker whose dates are limited to a range, with OK and "no time" buttons. */
@Suppress("DEPRECATION")
class TimePickerView(context: Context) : LinearLayout(context) {

    val datePicker = DatePicker(context)
    val timePicker = TimePicker(context).apply { setIs24HourView(true) }
    val okButton = Button(context).apply { setText(android.R.string.ok) }
    val noTimeButton = Button(context).apply { setText(R.string.pre_order_no_time) }

    init {
        orientation = VERTICAL
        addView(datePicker)
        addView(timePicker)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(noTimeButton)
        buttons.addView(okButton)
        addView(buttons, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Starts at [current] (kept inside [earliest]..[latest], rounded up to a whole minute); reports the pick or null. */
    fun setup(earliest: Long, latest: Long, current: Long?, onPicked: (Calendar?) -> Unit) {
        datePicker.minDate = deviceDay(earliest)
        datePicker.maxDate = deviceDay(latest)
        val startMillis = (current ?: earliest).coerceAtMost(latest).coerceAtLeast(earliest)
        val start = AppClock.now().apply {
            timeInMillis = (startMillis + MINUTE - 1) / MINUTE * MINUTE
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        timePicker.currentHour = start.get(Calendar.HOUR_OF_DAY)
        timePicker.currentMinute = start.get(Calendar.MINUTE)
        okButton.setOnClickListener { onPicked(selected()) }
        noTimeButton.setOnClickListener { onPicked(null) }
    }

    private fun selected(): Calendar = AppClock.now().apply {
        clear()
        set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.currentHour, timePicker.currentMinute)
    }

    /** The city's calendar day of [millis] as the same day in the device's zone, in which DatePicker counts. */
    private fun deviceDay(millis: Long): Long {
        val day = AppClock.now().apply { timeInMillis = millis }
        return Calendar.getInstance().apply {
            clear()
            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }

    private companion object {
        const val MINUTE = 60_000L
    }
}
