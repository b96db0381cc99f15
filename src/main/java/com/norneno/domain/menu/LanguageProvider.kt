package com.norneno.domain.menu

import java.util.Locale

/** The language code of the device's locale ("ru" when it has none). */
class LanguageProvider {
    fun getLanguage(): String = Locale.getDefault().language.ifEmpty { "ru" }
}
