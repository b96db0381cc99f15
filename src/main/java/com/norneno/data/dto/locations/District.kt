package com.norneno.data.dto.locations

import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.delivery.WorkTime
import java.io.Serializable

/** A delivery district of a city: its area (points as [lat, lng]), branch and delivery terms. */
class District(
    var id: Int = 0,
    var name: String? = null,
    var branchId: Int = 0,
    var chainId: Int? = null,
    var phone: String? = null,
    var cityCurrency: CityCurrency? = null,
    var deliveryInfo: DeliveryInfo? = null,
    var workTime: WorkTime? = null,
    var polygon: List<List<Double>>? = null
) : Serializable
