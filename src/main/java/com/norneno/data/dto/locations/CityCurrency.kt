package com.norneno.data.dto.locations

import java.io.Serializable

/** How prices are rounded at a district or pickup address. */
class CityCurrency(var round: Int = 0) : Serializable
