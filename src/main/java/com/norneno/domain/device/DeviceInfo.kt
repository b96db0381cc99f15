/*
 * Counts a device as a tablet when its smallest screen width is at least 600dp, so a 411dp phone
 * is not one.
 */
package com.norneno.domain.device

import app.ids.util.Navigator

/** Device form factor. */
object DeviceInfo {
    private const val TABLET_MIN_WIDTH_DP = 600

    fun isTablet(): Boolean =
        Navigator.context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP
}
