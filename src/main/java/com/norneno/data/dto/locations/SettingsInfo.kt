package com.norneno.data.dto.locations

/** The app options and social networks of the regional settings. */
class SettingsInfo(
    var options: SettingsOptions? = null,
    var socialNetwork: SocialNetwork? = null
)
