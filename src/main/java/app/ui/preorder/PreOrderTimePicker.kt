/*
 * Lets the user pick a pre-order date and time in a full-screen dialog, then checks the choice
 * against a time window built from the regional pre-order settings. show refreshes the window and
 * opens a TimePickerView bounded by it. The picked value then passes through notifySelection and
 * dispatchResult, which call one of the three listeners. validationError recomputes the window
 * first, so the limits follow the clock at the moment of the check. Set isPickup and pickupAddress
 * before show or isValid, because they choose which settings and rules apply.
 */
package app.ui.preorder

import android.content.Context
import app.location.AppSettingsHolder
import app.location.LocationPreferences
import app.ids.ui.base.activity.BaseActivity
import app.ids.util.Navigator
import app.core.util.create
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.settings.getMaximumTimeDays
import com.norneno.data.dto.settings.getMinimumTimeMinutes
import com.norneno.domain.menu.DeliveryTimeUtils
import com.norneno.domain.time.AppClock
import com.norneno.domain.time.CalendarUtils
import com.norneno.domain.time.DateFormatter
import com.norneno.domain.time.TimeFormatter
import com.norneno.presentation.feature.personalinfo.view.TimePickerView
import java.util.Calendar
import java.util.Locale
import ru.NorneNo.KurganLunVan.R

class PreOrderTimePicker {
  private val formatter = DateFormatter("HH:mm dd/MM/yyyy", Locale.getDefault())
  /**
   * These four fields are written only by updateLimits and hold the last computed window, in
   * absolute epoch millis.
   */
  private var minimumTimeMinutes = 0
  private var latestTimeMillis = 0L
  private var earliestTimeMillis = 0L
  private var maxIntervalDays = 0

  var dateListener: ((Calendar) -> Unit)? = null
  var errorListener: ((String) -> Unit)? = null
  var noDateListener: (() -> Unit)? = null
  var isPickup = false
  var pickupAddress: PickupAddress? = null

  /**
   * A null date is invalid without running any check.
   */
  fun isValid(date: Calendar?) = date != null && validationError(date) == null

  fun format(date: Calendar) = formatter.format(date.time)

  fun show(context: Context, currentDate: Calendar?) {
    updateLimits()
    // A context that is not a BaseActivity returns here without showing anything or calling any
    // listener.
    if (context !is BaseActivity) return

    val view = TimePickerView(context)
    val dialog = context.create(
      view,
      expanded = false,
      fullScreen = true
    )
    // The callback gets the picked Calendar, or null. The dialog is dismissed after the listeners
    // run, whether or not the choice passed.
    view.setup(earliestTimeMillis, latestTimeMillis, currentDate?.timeInMillis) {
      notifySelection(it)
      dialog.dismiss()
    }
    dialog.show(context.supportFragmentManager, "BottomDialog")
  }

  private fun notifySelection(selectedDate: Calendar?) {
    if (selectedDate == null) {
      noDateListener?.invoke()
    } else {
      dispatchResult(selectedDate)
    }
  }

  /**
   * Checks run in a fixed order and the first failure wins: in the past, under the lead time,
   * beyond the maximum, pickup point closed, then non-working delivery day. A null result means
   * the date is valid.
   */
  private fun validationError(date: Calendar): String? {
    val now = AppClock.now().timeInMillis
    updateLimits()
    val selectedMillis = date.timeInMillis

    if (selectedMillis < now) {
      return Navigator.getString(R.string.pre_order_error_time_before)
    }
    // With a 30-minute minimum at 12:00, earliest is 12:30, so 12:10 fails here and the message
    // shows 30.
    if (earliestTimeMillis > selectedMillis) {
      return String.format(
        Navigator.getString(R.string.pre_order_error_min_interval),
        AppSettingsHolder.instance.regionalSettings?.preOrderSettings.getMinimumTimeMinutes(isPickup)
      )
    }
    if (latestTimeMillis < selectedMillis) {
      val maxDate = Calendar.getInstance().apply { timeInMillis = latestTimeMillis }
      // If the date is past the cutoff but on the cutoff's own day, the message lists that day's
      // hours instead of the day limit.
      val isSameDay = CalendarUtils.isSameDay(date, maxDate)
      return if (!isSameDay) {
        String.format(
          Navigator.getString(R.string.pre_order_error_max_interval),
          maxIntervalDays
        )
      } else {
        val schedule = describeIntervals(date)
        if (schedule.isEmpty()) {
          String.format(Navigator.getString(R.string.pre_order_error_max_interval), maxIntervalDays)
        } else {
          val templateResId = if (isPickup) {
            R.string.pre_order_error_pickup_time
          } else {
            R.string.pre_order_error_delivery_time
          }
          String.format(Navigator.getString(templateResId), schedule)
        }
      }
    }
    if (isPickup) {
      val address = pickupAddress
      // With no pickupAddress, the opening-hours check is skipped.
      if (address != null && !DeliveryTimeUtils.isOpenAt(address.workTime, date)) {
        val schedule = describeIntervals(date)
        return if (schedule.isEmpty()) {
          Navigator.getString(R.string.pre_order_error_pickup_day_off)
        } else {
          String.format(Navigator.getString(R.string.pre_order_error_pickup_time), schedule)
        }
      }
    }
    if (!isPickup && !DeliveryTimeUtils.isWorkingDay(date)) {
      val schedule = describeIntervals(date)
      return if (schedule.isEmpty()) {
        Navigator.getString(R.string.pre_order_error_day_off)
      } else {
        String.format(Navigator.getString(R.string.pre_order_error_delivery_time), schedule)
      }
    }
    return null
  }

  private fun dispatchResult(date: Calendar) {
    val error = validationError(date)
    if (error == null) {
      dateListener?.invoke(date)
    } else {
      errorListener?.invoke(error)
    }
  }

  private fun updateLimits() {
    val now = AppClock.now()
    val holder = AppSettingsHolder.instance
    minimumTimeMinutes = holder.regionalSettings?.preOrderSettings.getMinimumTimeMinutes(isPickup)
    val extraMillis = minimumTimeMinutes * 60000L
    earliestTimeMillis = now.timeInMillis + extraMillis
    // Missing settings become 0, which the branch below treats as no maximum configured.
    val maxDays = holder.regionalSettings?.preOrderSettings?.getMaximumTimeDays(isPickup) ?: 0L
    if (maxDays == 0L) {
      // No maximum configured: allow one week ahead
      latestTimeMillis = 60L * 60L * 24L * 7L * 1000L
      maxIntervalDays = 7
    } else {
      // For example, 3 days gives 259,200,000 ms.
      val extraDays = maxDays * 60 * 60 * 24 * 1000L
      latestTimeMillis = extraDays
      maxIntervalDays = maxDays.toInt()
    }
    // Both branches store only a duration, and adding now turns it into an absolute cutoff.
    latestTimeMillis += now.timeInMillis
  }

  /**
   * Builds comma-separated "begin - end" text from the non-day-off periods in
   * LocationPreferences.workTime. The result is empty when every period is a day off.
   */
  private fun describeIntervals(date: Calendar): String {
    val workTime = LocationPreferences.workTime
    val schedule = DeliveryTimeUtils.getSchedule(date, workTime)
    val intervals = schedule.getPeriods().mapNotNull { item ->
      if (item.isDayOff) return@mapNotNull null
      val minTime = addMinTime(AppClock.now())
      val beginText = if (
        CalendarUtils.isSameDay(date, minTime) &&
        item.isCurrentTimeBetweenTimePeriod(minTime)
      ) {
        // With a 60-minute lead at 11:00 and a period of 10:00 to 18:00 today, this gives "12:00 -
        // 18:00".
        TimeFormatter.formatTime(minTime)
      } else {
        item.beginString
      }
      val maxTime = addMaxDays(AppClock.now())
      val endText = if (
        CalendarUtils.isSameDay(date, maxTime) &&
        item.isCurrentTimeBetweenTimePeriod(maxTime)
      ) {
        TimeFormatter.formatTime(maxTime)
      } else {
        item.endString
      }
      "$beginText - $endText"
    }
    return intervals.joinToString()
  }

  /**
   * Relies on maxIntervalDays from the last updateLimits call.
   */
  private fun addMaxDays(date: Calendar): Calendar {
    val days = maxIntervalDays.toLong()
    return AppClock.now().apply { timeInMillis = date.timeInMillis + days * 60 * 60 * 24 * 1000L }
  }

  /**
   * Reads the minimum from settings again rather than using minimumTimeMinutes.
   */
  private fun addMinTime(date: Calendar): Calendar {
    val minutes = AppSettingsHolder.instance.regionalSettings?.preOrderSettings.getMinimumTimeMinutes(isPickup)
    return AppClock.now().apply { timeInMillis = date.timeInMillis + minutes * 60000L }
  }
}
