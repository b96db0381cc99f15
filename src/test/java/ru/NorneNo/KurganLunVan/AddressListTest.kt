package ru.NorneNo.KurganLunVan

import android.content.DialogInterface.BUTTON_POSITIVE
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.address.list.AddressListFragment
import app.core.data.remote.api.ApiProvider
import app.geolocation.LocationSelectFragment
import app.ids.ui.feature.addressform.AddressFormFragment
import app.ids.ui.feature.map.MapPointFragment
import app.ids.util.Navigator
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.GeoPreferences
import app.location.LocationPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.RegionalSettings
import com.norneno.data.dto.locations.SettingsInfo
import com.norneno.data.dto.locations.SettingsOptions
import com.norneno.domain.usecase.SessionHelper
import com.norneno.presentation.base.view.ShadowNotifyButton
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.base.navigation.Screen
import com.norneno.presentation.feature.search.view.SearchLocationView
import com.norneno.presentation.utils.GeoUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import search.location.screen.SearchLocationFragment
import stubs.server.PlatformServer

/** A session on the stand-in server holding [addresses] (ids 1, 2...). */
internal fun PlatformServer.signIn(vararg addresses: Address) = PlatformServer.Session("s", JsonObject()).also { s ->
    sessions[s.id] = s
    AppState.preferences.setSessionId(s.id)
    addresses.forEachIndexed { i, a -> s.addresses[i + 1] = Gson().toJsonTree(a).asJsonObject.apply { addProperty("id", i + 1) } }
}

internal fun MainActivity.openList(): RecyclerView {
    Navigator.router().navigateTo(Screen { AddressListFragment.create() }, false)
    waitFor { shown<AddressListFragment>()?.view != null }
    return shown<AddressListFragment>()!!.requireView().findViewById(R.id.addressListRecycler)
}

internal fun RecyclerView.row(i: Int): View {
    measure(0, 0)
    layout(0, 0, 1000, 2000)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

internal fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

internal fun dialogMessage() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(BUTTON_POSITIVE).performClick()

@RunWith(RobolectricTestRunner::class)
class AddressListTest {
    private val server = PlatformServer()
    private val inside = Address(name = "Дом", street = "улица Гоголя", house = "55", latitude = "55.439", longitude = "65.338")
    private val outside = Address(name = "Дача", street = "СНТ", house = "1", latitude = "54.9", longitude = "65.338")

    @Before
    fun setUp() {
        server.start()
        resetApp()
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun listLoadsEditsDeletesAndAdds() {
        storeLocation()
        val session = server.signIn(inside, Address(name = "Работа", street = "улица Ленина", house = "10"))
        val activity = startApp()
        val rows = activity.openList()
        waitFor { rows.adapter!!.itemCount == 2 }
        assertEquals("Дом", rows.row(0).text(R.id.item_address_name))

        rows.row(1).findViewById<View>(R.id.item_address_edit).performClick()
        waitFor { activity.shown<AddressFormFragment>()?.view != null }
        val form = activity.shown<AddressFormFragment>()!!.requireView()
        val fields = form.findViewById<ViewGroup>(R.id.address_details_fields)
        val save = form.findViewById<View>(R.id.address_details_button)
        (fields.getChildAt(1) as TextView).text = ""
        save.performClick()
        waitFor { dialogMessage() == activity.getString(R.string.address_save_error) }
        assertNotNull(activity.shown<AddressFormFragment>())
        (fields.getChildAt(1) as TextView).text = "улица Ленина"
        (fields.getChildAt(0) as TextView).text = "Офис"
        save.performClick()
        waitFor { activity.shown<AddressFormFragment>() == null && rows.row(1).text(R.id.item_address_name) == "Офис" }
        assertEquals("Офис", session.addresses[2]!!.get("name").asString)

        rows.row(0).findViewById<View>(R.id.item_address_delete).performClick()
        assertEquals("Удалить адрес «Дом»?", dialogMessage())
        confirm()
        rows.row(0).findViewById<View>(R.id.item_address_delete).performClick()
        confirm()
        waitFor { session.addresses.isEmpty() }
        val empty = activity.shown<AddressListFragment>()!!.requireView().findViewById<ShadowNotifyButton>(R.id.addressEmptyNotify)
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.address_list_empty_title), empty.titleView.text.toString())
        empty.button.performClick()
        waitFor { activity.shown<SearchLocationFragment>() != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theListCoversTheMenuBeneathIt() {
        storeLocation()
        server.signIn(inside)
        val activity = startApp()
        val rows = activity.openList()
        waitFor { rows.adapter!!.itemCount == 1 }
        val screen = activity.window.decorView
        val picture = { Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) } }
        val shown = picture()
        activity.shown<MainMenuFragment>()!!.requireView().visibility = View.INVISIBLE
        assertTrue(shown.sameAs(picture()))
    }

    @Test
    @Suppress("DEPRECATION")
    fun answersArrivingAfterTheirScreenClosedAreDropped() {
        storeLocation()
        server.signIn(inside)
        val activity = startApp()
        open(NavigationScreens.newAddressScreen())
        waitFor { activity.shown<SearchLocationFragment>()?.view != null && GeoPreferences.getData() != null }
        synchronized(server) {
            activity.findViewById<SearchLocationView>(R.id.searchLocationView).searchField.setText("Гоголя")
            activity.onBackPressed()
            activity.openList()
            activity.onBackPressed()
            activity.shown<MainMenuFragment>()!!.open(MenuTypeItem.LOCATION, false)
            waitFor { activity.shown<LocationSelectFragment>()?.view != null }
            activity.onBackPressed()
            waitFor { activity.supportFragmentManager.fragments.size == 1 }
        }
        // every answer is posted once the executor's threads are back to waiting for work
        waitFor { Thread.getAllStackTraces().keys.none { it.name == "UseCaseExecutor" && it.state == Thread.State.RUNNABLE } }
        waitFor { true }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun choosingWithoutGeoModeOrCoordinates() {
        storeLocation()
        server.signIn(Address(name = "Без точки", street = "улица Ленина", house = "10"), inside)
        val activity = startApp()
        val rows = activity.openList()
        waitFor { rows.adapter!!.itemCount == 2 }
        rows.row(0).performClick()
        waitFor { activity.shown<MapPointFragment>() != null }
        assertEquals("UPDATE_ADDRESS", activity.shown<MapPointFragment>()!!.requireArguments().getString("mode"))

        Navigator.router().goBack()
        rows.row(1).performClick()
        waitFor { activity.shown<AddressListFragment>() == null }
        assertEquals("Дом", AppState.getAddress().name)
    }

    @Test
    fun pointInPolygon() {
        val u = District(id = 1, polygon = listOf(listOf(0.0, 0.0), listOf(0.0, 3.0), listOf(3.0, 3.0), listOf(3.0, 2.0),
                listOf(1.0, 2.0), listOf(1.0, 1.0), listOf(3.0, 1.0), listOf(3.0, 0.0)))
        val notch = District(id = 2, polygon = listOf(listOf(1.5, 1.2), listOf(2.5, 1.2), listOf(2.5, 1.8), listOf(1.5, 1.8)))
        val find = { lat: Double, lng: Double -> GeoUtils.findDistrict(LatLng(lat, lng), listOf(u, notch))?.id }
        assertEquals(1, find(2.5, 0.5))
        assertEquals(1, find(0.5, 1.5))
        assertEquals(2, find(2.0, 1.5))
        assertNull(find(2.8, 1.5))
        assertNull(find(4.0, 1.0))
    }

    /** Geo mode on; the current city holds the server's district 11 (found first) besides the stored one. */
    private fun geoMode(): District {
        AppSettingsHolder.instance.regionalSettings = RegionalSettings(SettingsInfo(SettingsOptions(geoMode = true)))
        val old = storeLocation()
        val centre = District(id = 11, branchId = 101, chainId = 7,
                polygon = listOf(listOf(55.425, 65.3), listOf(55.46, 65.3), listOf(55.46, 65.37), listOf(55.425, 65.37)))
        LocationPreferences.city!!.districts = listOf(centre, old)
        return old
    }

    @Test
    fun geoModePointInsideLoadsTheBranchAndOpensTheBasket() {
        geoMode()
        server.signIn(inside)
        val activity = startApp()
        val rows = activity.openList()
        waitFor { rows.adapter!!.itemCount == 1 }
        rows.row(0).performClick()
        assertEquals(11, LocationPreferences.districtId)
        waitFor { activity.shown<MainMenuFragment>()?.openItem == MenuTypeItem.BASKET }
        assertEquals("Курган, Гоголя", SessionHelper.branch!!.data!!.name)
        assertEquals("Дом", AppState.getAddress().name)
        assertNull(activity.shown<AddressListFragment>())
    }

    @Test
    fun geoModePointOutsideAndBranchFailure() {
        val old = geoMode()
        server.signIn(outside, inside)
        val activity = startApp()
        val rows = activity.openList()
        waitFor { rows.adapter!!.itemCount == 2 }
        rows.row(0).performClick()
        assertEquals(activity.getString(R.string.geolocation_point_choose_error), dialogMessage())
        assertEquals(old.id, LocationPreferences.districtId)

        val url = server.url
        server.close()
        System.setProperty(ApiProvider.URL_PROPERTY, url)
        rows.row(1).performClick()
        waitFor { dialogMessage() == activity.getString(R.string.error_loading) }
        assertEquals(old.id, LocationPreferences.districtId)
        assertNull(activity.shown<MainMenuFragment>()!!.openItem)
    }
}
