/*
 * Robolectric tests of adding a delivery address against a local PlatformServer stub. They cover
 * the full flow from the saved list through search, map point and form, the query and body shape
 * of geocoder search and reverse requests, and the filtering of search results. setUp clears the
 * geocoder settings, so the search screen must load them from the server before search can type.
 * tearDown closes the server after each test.
 */
package ru.NorneNo.KurganLunVan

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.address.list.AddressListFragment
import app.ids.ui.feature.addressform.AddressFormFragment
import app.ids.ui.feature.map.MapPointFragment
import app.ids.util.Navigator
import app.location.AppSettingsHolder
import app.location.GeoPreferences
import com.norneno.data.dto.locations.RegionalSettings
import com.norneno.data.dto.locations.SettingsInfo
import com.norneno.data.dto.locations.SettingsOptions
import com.norneno.domain.request.GeocodingCommand
import com.norneno.domain.request.GeocodingProtocolCommand
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.base.view.toolbar.FSToolbar
import com.norneno.presentation.feature.search.view.SearchLocationView
import com.norneno.presentation.utils.AddressMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.location.screen.SearchLocationFragment
import stubs.server.PlatformServer

@RunWith(RobolectricTestRunner::class)
class NewAddressTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server.
     */
    private val server = PlatformServer()

    @Before
    fun setUp() {
        server.start()
        resetApp()
        storeLocation()
        GeoPreferences.setData(null)
    }

    @After
    fun tearDown() = server.close()

    /** Types [query] into the shown search screen; its result list. */
    private fun MainActivity.search(query: String): SearchLocationView {
        // Waits for both the fragment's view and the loaded geocoder settings before typing.
        waitFor { shown<SearchLocationFragment>()?.view != null && GeoPreferences.getData() != null }
        return shown<SearchLocationFragment>()!!.requireView().findViewById<SearchLocationView>(R.id.searchLocationView).also {
            it.searchField.setText(query)
        }
    }

    /**
     * One name per adapter item, in adapter order.
     */
    private fun RecyclerView.texts() = (0 until adapter!!.itemCount).map { row(it).text(R.id.item_location_name) }

    @Test
    fun typedQueryAddsAnAddressToTheSavedList() {
        // The session records the addresses the app saves, which the final assertion reads.
        val session = server.signIn()
        val activity = startApp()
        val rows = activity.openList()
        // The first toolbar button on the address list opens the search.
        activity.shown<AddressListFragment>()!!.requireView().findViewById<FSToolbar>(R.id.addressListToolbar)
                .buttonContainer.getChildAt(0).performClick()
        val found = activity.search("Ленина").list
        waitFor { found.adapter!!.itemCount == 2 }
        found.row(1).performClick()
        waitFor { activity.shown<MapPointFragment>()?.view?.text(R.id.addressTitle) == "улица Ленина, 10" }
        activity.shown<MapPointFragment>()!!.requireView().findViewById<View>(R.id.saveButton).performClick()
        waitFor { activity.shown<AddressFormFragment>()?.view != null }
        activity.shown<AddressFormFragment>()!!.requireView().findViewById<View>(R.id.address_details_button).performClick()
        // rows is the saved-address list opened earlier; it grows to one once the form's button
        // saves the address.
        waitFor { rows.adapter!!.itemCount == 1 }
        val saved = session.addresses.values.single()
        assertEquals(listOf("улица Ленина", "улица Ленина", "10", "55.4415"),
                listOf("name", "street", "house", "latitude").map { saved.get(it).asString })
    }

    @Test
    fun protocolGetAndPostForms() {
        // Fetches the geocoder protocol from the server and stores it, so the mapper and commands
        // use the same search and reverse settings.
        val data = GeocodingProtocolCommand().execute().data!!
        GeoPreferences.setData(data)
        // For each command the result is the number of extracted items, the number of query
        // parameters on the last geocoder request, and whether its body has more than two
        // characters.
        val where = { command: GeocodingCommand ->
            val items = AddressMapper.extractItems(command.execute(), data.search)!!.size
            server.lastGeocoderRequest!!.let { listOf(items, it.requestUrl.querySize(), it.body.readUtf8().length > 2) }
        }
        val search = { where(GeocodingCommand.createSearch(data.search!!.buildSearchQuery("Гоголя"))) }
        val reverse = { where(GeocodingCommand.createReverse(data.reverse!!.buildReverseQuery(55.44, 65.34))) }
        // By default search sends two query parameters and an empty body, and reverse sends no
        // query parameters and a body.
        assertEquals(listOf(2, 2, false), search())
        assertEquals(listOf(1, 0, true), reverse())
        data.search!!.method = "post"
        data.reverse!!.method = "get"
        // After the methods are flipped, search moves its data into the body and reverse sends
        // three query parameters.
        assertEquals(listOf(2, 0, true), search())
        assertEquals(listOf(1, 3), reverse().take(2))
    }

    @Test
    fun resultsWithoutStreetOrOutsideTheDistrictsAreDropped() {
        val activity = startApp()
        Navigator.router().navigateTo(NavigationScreens.newAddressScreen(), false)
        val view = activity.search("1")
        waitFor { view.list.adapter!!.itemCount > 0 }
        assertEquals(listOf("улица Ленина, 10", "улица Куйбышева, 144", "улица Октябрьская, 1"), view.list.texts())

        // With geoMode on, the same query is expected to drop its third result.
        AppSettingsHolder.instance.regionalSettings = RegionalSettings(SettingsInfo(SettingsOptions(geoMode = true)))
        view.searchField.setText("1")
        waitFor { view.list.texts() == listOf("улица Ленина, 10", "улица Куйбышева, 144") }
        view.list.row(0).performClick()
        waitFor { activity.shown<AddressFormFragment>()?.view != null }
        // In this mode choosing a result opens the form directly, with no map point screen.
        assertNull(activity.shown<MapPointFragment>())

        Navigator.router().goBack()
        // With the server closed, the next search fails and shows the loading-error dialog.
        server.close()
        view.searchField.setText("Гоголя")
        waitFor { dialogMessage() == activity.getString(R.string.error_loading) }
    }
}
