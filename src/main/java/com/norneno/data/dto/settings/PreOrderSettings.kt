package com.norneno.data.dto.settings

import com.google.gson.annotations.SerializedName

/** The limits of a pre-order: how soon (minutes) and how far ahead (days), for delivery and pickup. */
class PreOrderSettings(
    @SerializedName("minimumTimeDelivery") var deliveryMinMinutes: Int = 0,
    @SerializedName("minimumTimePickup") var pickupMinMinutes: Int = 0,
    @SerializedName("maximumDaysDelivery") var deliveryMaxDays: Int = 0,
    @SerializedName("maximumDaysPickup") var pickupMaxDays: Int = 0
)

fun PreOrderSettings?.getMinimumTimeMinutes(isPickup: Boolean): Int = when {
    this == null -> 0
    isPickup -> pickupMinMinutes
    else -> deliveryMinMinutes
}

fun PreOrderSettings.getMaximumTimeDays(isPickup: Boolean): Long =
    (if (isPickup) pickupMaxDays else deliveryMaxDays).toLong()
