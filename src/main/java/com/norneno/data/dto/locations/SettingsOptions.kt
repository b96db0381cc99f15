package com.norneno.data.dto.locations

/** The app's switches; [geoMode] chooses the district by the address's map point. */
class SettingsOptions(
    var phoneMask: Boolean? = null,
    var isSupportFeedback: Boolean? = null,
    var vacanciesEnabled: Boolean? = null,
    var geoMode: Boolean? = null,
    var menuMode: String? = null,
    var boldTheme: Boolean? = null,
    var pickupOnly: Boolean? = null
)
