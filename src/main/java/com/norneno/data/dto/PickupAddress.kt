package com.norneno.data.dto

import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.locations.CityCurrency
import java.io.Serializable

/** A pickup point of a city, with its branch and work time. */
class PickupAddress(
    var id: Int = 0,
    var name: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var branchId: Int = 0,
    var chainId: Int? = null,
    var phone: String? = null,
    var cityCurrency: CityCurrency? = null,
    var workTime: WorkTime? = null
) : Serializable
