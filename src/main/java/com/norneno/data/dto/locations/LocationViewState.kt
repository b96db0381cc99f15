package com.norneno.data.dto.locations

/** What changed on the location choice screen. */
enum class LocationViewState {
    FIRST_START,
    CHANGED_COUNTY,
    CHANGED_CITY,
    CHANGED_DISTRICT,
    CHANGED_NOTHING
}
