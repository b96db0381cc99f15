package com.norneno.domain.request

import com.norneno.domain.menu.LanguageProvider

/** Parameters of the locations request. */
class LocationParams {
    val language: String = LanguageProvider().getLanguage()
}
