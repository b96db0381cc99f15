/*
 * Keeps one process-wide copy of the server's regional settings and derives display switches from
 * its options. Reads go through regionalSettings, which fills the memory cache from the
 * "settings_pref" file on first use. Writes go both to memory and to the file. Every switch falls
 * back to false, or MENU, when the settings, info or options are missing. The location-reset flag
 * lives only in memory.
 */
package app.location

import com.norneno.data.dto.locations.RegionalSettings
import com.norneno.data.dto.locations.SettingsOptions
import com.norneno.data.dto.settings.MenuMode

/** The regional settings the server sent (kept in memory and in "settings_pref") and the location-reset flag. */
class AppSettingsHolder private constructor() {
    @Volatile
    private var cachedSettings: RegionalSettings? = null

    @Volatile
    private var locationReset = false

    /**
     * When nothing is stored, load returns null and the cache stays empty, so each later read
     * tries the file again.
     */
    var regionalSettings: RegionalSettings?
        get() = cachedSettings ?: SettingsPreferences.load().also { cachedSettings = it }
        set(settings) {
            cachedSettings = settings
            // Saving null removes the stored entry. This needs BasePreferences.init to have run
            // first; otherwise putString throws.
            SettingsPreferences.save(settings)
        }

    val isGeoModeEnabled: Boolean
        get() = options()?.geoMode ?: false

    /**
     * A missing mode counts as MENU, and any letter case of "catalog", such as "Catalog", selects
     * CATALOG.
     */
    fun menuMode(): MenuMode =
        if (options()?.menuMode.equals("catalog", ignoreCase = true)) MenuMode.CATALOG else MenuMode.MENU

    fun isBoldTheme(): Boolean = options()?.boldTheme ?: false

    fun isPickupOnly(): Boolean = options()?.pickupOnly ?: false

    fun setLocationReset(reset: Boolean) {
        locationReset = reset
    }

    fun isLocationReset(): Boolean = locationReset

    /**
     * Has the same effect as setLocationReset(false).
     */
    fun resetLocation() {
        locationReset = false
    }

    private fun options(): SettingsOptions? = regionalSettings?.info?.options

    private object SettingsPreferences : BasePreferences() {
        private const val KEY_SETTINGS = "regional_settings"

        override fun getPreferencesName(): String = "settings_pref"

        fun load(): RegionalSettings? = getObject(KEY_SETTINGS, RegionalSettings::class.java)

        fun save(settings: RegionalSettings?) {
            putString(KEY_SETTINGS, toJson(settings))
        }
    }

    companion object {
        /**
         * With the constructor private, this is the only instance.
         */
        val instance = AppSettingsHolder()
    }
}
