/*
 * Robolectric tests of PreOrderTimePicker, driven through its bottom dialog on a started
 * MainActivity. pick opens the dialog, sets a date or presses the no-time button, and returns the
 * error that the picker reports through errorListener. All dates are built relative to the
 * device's today by at. The rule tests replace the preorder settings, district and pickup point
 * partway through, so each later pick runs under the rules set just before it.
 */
package ru.NorneNo.KurganLunVan

import android.os.Looper
import app.ids.ui.base.dialog.BottomDialog
import app.location.AppSettingsHolder
import app.location.LocationPreferences
import app.ui.preorder.PreOrderTimePicker
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.delivery.WorkDay
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.RegionalSettings
import com.norneno.data.dto.settings.PreOrderSettings
import com.norneno.domain.time.AppClock
import com.norneno.presentation.feature.personalinfo.view.TimePickerView
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PreOrderTest {
    /**
     * One picker per test; pick replaces its errorListener on every call, while dateListener and
     * noDateListener stay as the test set them.
     */
    private val picker = PreOrderTimePicker()
    private lateinit var activity: MainActivity
    private lateinit var view: TimePickerView

    @Before
    fun setUp() {
        resetApp()
        // Time left until the next midnight; at 23:59:00, for example, it is 60_000, so the sleep
        // of 61 s moves the test to 00:00:01.
        val left = at(1, 0).timeInMillis - System.currentTimeMillis()
        if (left < 120_000) Thread.sleep(left + 1000) // the cases need one calendar day
        storeLocation()
        activity = startApp()
    }

    /** [days] from today at [hour]:[minute]. */
    private fun at(days: Int, hour: Int, minute: Int = 0): Calendar = Calendar.getInstance().apply {
        set(get(Calendar.YEAR), get(Calendar.MONTH), get(DATE) + days, hour, minute, 0)
        set(Calendar.MILLISECOND, 0)
    }

    /**
     * Noon on the offset day, so a weekday is taken well away from midnight.
     */
    private fun dow(days: Int) = at(days, 12).get(DAY_OF_WEEK)

    /**
     * Rounds up to whole minutes: 90_000 ms left gives (90_000 + 59_999) / 60_000 = 2.
     */
    private fun minutesTo(date: Calendar) = ((date.timeInMillis - System.currentTimeMillis() + 59_999) / 60_000).toInt()

    /** Picks [date] (null: no time) in the picker's dialog; the error it reports, if any. */
    private fun pick(date: Calendar?): String? {
        var error: String? = null
        picker.errorListener = { error = it }
        picker.show(activity, null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("BottomDialog") as BottomDialog
        assertTrue(dialog.dialog!!.isShowing)
        view = dialog.contentView as TimePickerView
        if (date == null) view.noTimeButton.performClick() else {
            view.datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(DATE))
            view.timePicker.hour = date.get(Calendar.HOUR_OF_DAY)
            view.timePicker.minute = date.get(Calendar.MINUTE)
            view.okButton.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog must be gone after either button, even when the picker reports an error.
        assertNull(activity.supportFragmentManager.findFragmentByTag("BottomDialog"))
        return error
    }

    /** On the last of [days] the work time from 00:00 is shown up to the clock's time now. */
    private fun assertLastDay(days: Int, template: String) {
        // The minute may change during pick, so both readings of the clock are accepted.
        val before = "%tR".format(Calendar.getInstance())
        val error = pick(at(days, 23, 59))
        val now = listOf(before, "%tR".format(Calendar.getInstance()))
        assertTrue(error, error in now.map { "$template: 00:00 - $it" })
    }

    @Test
    fun picksATimeInTheDialog() {
        var picked: Calendar? = null
        var noTime = false
        picker.dateListener = { picked = it }
        picker.noDateListener = { noTime = true }
        val date = at(2, 12, 30)
        assertNull(pick(date))
        // The date picker spans exactly seven days.
        assertEquals(7 * 86_400_000L, view.datePicker.maxDate - view.datePicker.minDate)
        assertEquals(date.timeInMillis, picked!!.timeInMillis)
        assertEquals("12:30 %1\$td/%1\$tm/%1\$tY".format(date), picker.format(picked!!))
        pick(null)
        assertTrue(noTime)

        val device = TimeZone.getDefault()
        try { // the city's day is the device's day before: the calendar enables the city's days
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+12"))
            LocationPreferences.city!!.timeZone = "GMT-12"
            val city = AppClock.now()
            pick(null)
            // The two formats are evaluated in order, so city is formatted before apply moves it
            // forward by seven days.
            assertEquals(listOf("%tF".format(city), "%tF".format(city.apply { add(DATE, 7) })),
                listOf(view.datePicker.minDate, view.datePicker.maxDate).map { "%tF".format(it) })
        } finally {
            TimeZone.setDefault(device)
        }
    }

    @Test
    fun rulesAndMessages() {
        // Midnight today has already passed.
        assertEquals("Выбранное время уже прошло", pick(at(0, 0)))
        assertEquals("Заказ можно оформить не более чем на 7 дн. вперёд", pick(at(7, 23, 59)))

        // Lead times chosen so that 10:00 and 12:00 tomorrow are the earliest allowed delivery and
        // pickup times.
        val deliveryMinutes = minutesTo(at(1, 10))
        val pickupMinutes = minutesTo(at(1, 12))
        AppSettingsHolder.instance.regionalSettings =
            RegionalSettings(preOrderSettings = PreOrderSettings(deliveryMinutes, pickupMinutes, 3, 0))
        // Open all day for the next three days, except that the second day is a day off.
        val days = (1..3).map { WorkDay(dow(it), dayOff = it == 2, begin = "00:00", end = "23:59") }
        LocationPreferences.district = District(id = 7, branchId = 3, chainId = 2, workTime = WorkTime(days))
        assertEquals("Заказ можно оформить не ранее чем через $deliveryMinutes мин.", pick(at(1, 9, 30)))
        // 11:30 is after the 10:00 minimum and inside working hours.
        assertNull(pick(at(1, 11, 30)))
        assertEquals("В этот день доставка не работает", pick(at(2, 12)))
        // For delivery the third day is the last day allowed, so 23:59 there reports that day's
        // hours.
        assertLastDay(3, "Доставка в этот день работает")
        assertFalse(picker.isValid(at(4, 12)))

        // Tomorrow has two pickup windows, the day after is closed, and today is open all day.
        val hours = listOf(WorkDay(dow(1), false, "11:00", "13:00"), WorkDay(dow(1), false, "15:00", "16:00"))
        val closed = WorkDay(dow(2), dayOff = true)
        val place = PickupAddress(id = 5, workTime = WorkTime(hours + closed + WorkDay(dow(0), false, "00:00", "23:59")))
        LocationPreferences.pickupAddress = place
        LocationPreferences.pickupMode = PickupMode.PICKUP
        picker.isPickup = true
        picker.pickupAddress = place
        assertEquals("Заказ можно оформить не ранее чем через $pickupMinutes мин.", pick(at(1, 11, 30)))
        val hoursText = pick(at(1, 14))!!
        // 14:00 falls between the windows; the first window is shown from the earliest allowed
        // time, 12:00, or 12:01 when minutesTo rounded up.
        assertTrue(hoursText, hoursText.matches(Regex("Самовывоз в этот день работает: 12:0[01] - 13:00, 15:00 - 16:00")))
        assertNull(pick(at(1, 12, 30)))
        assertEquals("В этот день самовывоз не работает", pick(at(2, 12)))
        // For pickup the seventh day is the last day allowed, and the eighth is rejected below.
        assertLastDay(7, "Самовывоз в этот день работает")
        assertFalse(picker.isValid(at(8, 12)))
    }
}
