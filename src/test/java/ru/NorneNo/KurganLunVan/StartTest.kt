/*
 * Checks the first screen MainActivity settles on: the location choice after a clean reset, or,
 * once a location is stored, the main menu with one drawer row per SideMenuBuilder item.
 */
package ru.NorneNo.KurganLunVan

import app.geolocation.LocationSelectFragment
import app.location.LocationPreferences
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.domain.menu.SideMenuBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Resetting singletons before every test stops a location stored by another test from changing
     * the first screen.
     */
    @Before
    fun setUp() = resetApp()

    @Test
    fun cleanInstallShowsTheLocationChoice() {
        val activity = startApp()
        assertNotNull(activity.shown<LocationSelectFragment>())
        assertNull(activity.shown<MainMenuFragment>())
    }

    @Test
    fun storedLocationShowsTheMainMenuWithTheSideMenuItems() {
        storeLocation()
        val activity = startApp()
        val menu = activity.shown<MainMenuFragment>()!!
        val list = menu.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.additionalLeftDrawer)
        val expected = SideMenuBuilder.buildMenuItems(activity, false)
        assertEquals(expected.size, list.adapter!!.itemCount)
        // Item index 1 must be the location entry titled with the stored city's name.
        assertEquals(MenuTypeItem.LOCATION, expected[1].type)
        assertEquals(LocationPreferences.city?.name, expected[1].title)
    }
}
