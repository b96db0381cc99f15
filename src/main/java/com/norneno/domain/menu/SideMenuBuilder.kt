/*
 * Assembles the ordered side-menu entries from AppSettingsHolder, LocationPreferences and
 * AppState. The order of the add calls sets each entry's position. isHeader chooses between two
 * shapes. With isHeader true, a header entry replaces the profile, location, menu, sales and cart
 * entries, and order history appears only when the app is not pickup-only. Reviews, vacancies,
 * phone and socials depend on settings in both shapes. The bold theme selects the bold icon
 * variants and, at the end, marks every entry bold.
 */
package com.norneno.domain.menu

import android.content.Context
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import app.ids.util.DeviceCapabilities
import app.ids.util.MenuFormatter
import app.ids.util.Navigator.getString
import com.norneno.data.dto.leftmenu.LeftMenuBasketItem
import com.norneno.data.dto.leftmenu.MenuItem
import com.norneno.data.dto.leftmenu.MenuTypeItem
import ru.NorneNo.KurganLunVan.R

/**
 * Builds the dynamic side-menu list based on app settings and user state.
 */
object SideMenuBuilder {

    /**
     * Each call returns a new list, and the context is used only for the telephony check.
     */
    fun buildMenuItems(context: Context, isHeader: Boolean): List<MenuItem> {
        val appSettings = AppSettingsHolder.instance
        val settings = appSettings.regionalSettings
        val info = settings?.info
        val infoOptions = info?.options
        // The flag is read once and decides both the icon variants and the final isBold pass over
        // the list.
        val bold = appSettings.isBoldTheme()

        val menu = mutableListOf<MenuItem>()

        if (isHeader) {
            // The header entry has an empty title and icon 0, and it is always first.
            menu.add(MenuItem(MenuTypeItem.HEADER, "", 0))
        }

        // Profile
        val clientName = AppState.client?.name
            ?: getString(R.string.side_profile)
        // The title is the client's name, or the generic profile string when there is no client.
        // The entry is built in both modes but added only without the header.
        val profileIcon = if (bold) R.drawable.side_profile_bold else R.drawable.side_profile
        val profile = MenuItem(MenuTypeItem.PROFILE, clientName, profileIcon)
        if (!isHeader) menu.add(profile)

        // Location
        if (!isHeader) {
            // Falls back to a generic city label when no city has been stored.
            val cityName = LocationPreferences.city?.name
                ?: getString(R.string.location_city)
            val locationIcon = if (bold) R.drawable.side_geolocation_bold else R.drawable.side_geolocation
            menu.add(MenuItem(MenuTypeItem.LOCATION, cityName, locationIcon))
        }

        // Menu
        if (!isHeader) {
            // Both the label and the icon depend on the current menu mode.
            val menuLabel = getString(MenuFormatter.labelRes(appSettings.menuMode()))
            val menuIcon = MenuFormatter.iconRes(appSettings.menuMode(), bold)
            menu.add(MenuItem(MenuTypeItem.MENU, menuLabel, menuIcon))
        }

        // Sales
        if (!appSettings.isPickupOnly() && !isHeader) {
            // Sales are hidden in pickup-only mode.
            val saleLabel = getString(R.string.title_sales)
            val saleIcon = if (bold) R.drawable.side_sale_bold else R.drawable.side_sale
            menu.add(MenuItem(MenuTypeItem.SALE, saleLabel, saleIcon))
        }

        // Cart
        if (!isHeader) {
            val cartLabel = getString(R.string.title_basket)
            val cartIcon = if (bold) R.drawable.side_cart_bold else R.drawable.side_cart
            // The cart uses LeftMenuBasketItem instead of a plain MenuItem, so its type comes from
            // that class.
            menu.add(LeftMenuBasketItem(cartLabel, cartIcon))
        }

        // Order history
        if (!isHeader || (isHeader && !appSettings.isPickupOnly())) {
            val historyLabel = getString(R.string.title_order_history)
            val historyIcon = if (bold) R.drawable.side_history_bold else R.drawable.side_history
            menu.add(MenuItem(MenuTypeItem.ORDER_HISTORY, historyLabel, historyIcon))
        }

        // Reviews
        if (infoOptions?.isSupportFeedback == true) {
            // Shown in both modes only when the feedback option is true. Missing settings or
            // options hide it.
            val reviewLabel = getString(R.string.title_reviews)
            val reviewIcon = if (bold) R.drawable.side_feedback_bold else R.drawable.side_feedback
            menu.add(MenuItem(MenuTypeItem.REVIEWS, reviewLabel, reviewIcon))
        }

        // Live chat check (result is not used)
        settings?.chat?.name?.equals("jivosite")

        // Notifications
        val notifLabel = getString(R.string.title_notifications)
        // Notifications are added in every case.
        val notifIcon = if (bold) R.drawable.side_notification_bold else R.drawable.side_notification
        menu.add(MenuItem(MenuTypeItem.NOTIFICATION, notifLabel, notifIcon))

        // About
        val aboutLabel = getString(R.string.title_about)
        // About is added in every case.
        val aboutIcon = if (bold) R.drawable.side_about_bold else R.drawable.side_about
        menu.add(MenuItem(MenuTypeItem.ABOUT, aboutLabel, aboutIcon))

        // Vacancies
        if (infoOptions?.vacanciesEnabled == true) {
            // Shown only when vacancies are explicitly enabled, and missing options hide it.
            val vacLabel = getString(R.string.vacancies)
            val vacIcon = if (bold) R.drawable.side_vacancies_bold else R.drawable.side_vacancies
            menu.add(MenuItem(MenuTypeItem.VACANCIES, vacLabel, vacIcon))
        }

        // Phone — only if a phone number is configured and the device check passes
        val phone = LocationPreferences.phone
        // Needs both a non-empty stored phone and telephony support on the device.
        if (!phone.isNullOrEmpty() && DeviceCapabilities.hasTelephony(context)) {
            val callLabel = getString(R.string.title_call_us)
            val callIcon = if (bold) R.drawable.side_call_bold else R.drawable.side_call
            menu.add(MenuItem(MenuTypeItem.PHONE, callLabel, callIcon))
        }

        // About app
        val aboutAppLabel = getString(R.string.about_app)
        // About app is added in every case, after the optional phone entry.
        val aboutAppIcon = if (bold) R.drawable.side_app_about_bold else R.drawable.side_app_about
        menu.add(MenuItem(MenuTypeItem.ABOUT_APP, aboutAppLabel, aboutAppIcon))

        // Social buttons
        if (info?.socialNetwork?.isHaveSomeSocial == true) {
            // The socials entry has an empty title and icon 0, and when present it is always last.
            menu.add(MenuItem(MenuTypeItem.SOCIALS, "", 0))
        }

        // Apply bold flag
        if (bold) menu.forEach { it.isBold = true }

        return menu
    }
}
