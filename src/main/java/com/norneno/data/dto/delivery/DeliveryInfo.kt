package com.norneno.data.dto.delivery

import java.io.Serializable

/** A district's delivery terms: the minimum order sum and the delivery cost. */
class DeliveryInfo(
    var minimumOrder: Double = 0.0,
    var deliveryCost: Double = 0.0
) : Serializable
