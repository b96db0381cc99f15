package com.norneno.data.dto.delivery

import java.io.Serializable

/** Working periods per weekday; no days means always open. */
class WorkTime(var days: List<WorkDay>? = null) : Serializable
