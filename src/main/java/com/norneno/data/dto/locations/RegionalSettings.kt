package com.norneno.data.dto.locations

import com.norneno.data.dto.settings.PreOrderSettings

/** The static (regional) settings that the server sends per language. */
class RegionalSettings(
    var info: SettingsInfo? = null,
    var chat: Chat? = null,
    var preOrderSettings: PreOrderSettings? = null
)
