package com.norneno.data.dto

/** How the order reaches the client. */
enum class PickupMode {
    DELIVERY,
    PICKUP
}
