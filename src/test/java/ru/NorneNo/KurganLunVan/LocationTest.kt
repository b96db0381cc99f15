package ru.NorneNo.KurganLunVan

import android.view.*
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.data.remote.api.ApiProvider
import app.geolocation.*
import app.ids.ui.screens.location.districts.DistrictFinder
import app.ids.util.Navigator
import app.location.*
import app.location.LocationPreferences as Prefs
import com.google.gson.JsonObject
import com.norneno.data.dto.*
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.leftmenu.MenuTypeItem.*
import com.norneno.data.dto.locations.*
import com.norneno.data.dto.user.User
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.domain.menu.*
import com.norneno.domain.usecase.SessionHelper
import com.norneno.presentation.base.navigation.*
import com.norneno.presentation.base.view.toolbar.FSToolbar
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pickup.address.PickupAddressFragment
import stubs.server.PlatformServer

fun tap(view: View) {
    view.performClick()
    waitFor { true }
}

fun open(screen: Screen) {
    Navigator.router().navigateTo(screen, false)
    waitFor { true }
}

/** The row titled [text] of the shown list [list]. */
fun FragmentActivity.item(list: Int, text: String): View {
    // Looked up afresh on every call, since recycled rows are rebound; null until the list shows
    // the row.
    val row = { findViewById<RecyclerView>(list)?.children?.find { it.findViewById<TextView>(R.id.item_location_name).text == text } }
    waitFor { row() != null }
    return row()!!
}

fun FragmentActivity.menuItem() = shown<MainMenuFragment>()?.openItem
fun alert() = ShadowDialog.getLatestDialog() as AlertDialog
fun AlertDialog.ok() = tap(getButton(AlertDialog.BUTTON_POSITIVE))
fun FragmentActivity.alerted(message: Int) =
    assertEquals(getString(message), alert().findViewById<TextView>(android.R.id.message)!!.text.toString())

/** No connection: nothing answers at the server's address. */
fun PlatformServer.stop() = url.let {
    close()
    System.setProperty(ApiProvider.URL_PROPERTY, it)
}

/** Stores the server's own Россия / Курган / Центр (delivery) as the location. */
fun storeKurgan() {
    // Synchronous call; the first country, its first city and that city's first district are what
    // gets stored.
    val country = ApiProvider.instance.getLocationsService().getLocations("en").execute().body()!!.countries!![0]
    Prefs.setCountry(country)
    Prefs.setCity(country.cityList!![0])
    Prefs.district = Prefs.city!!.districts!![0]
}

@RunWith(RobolectricTestRunner::class)
class LocationTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own server; var because one test
     * restarts it on the same port.
     */
    private var server = PlatformServer().start()

    @Before
    fun setUp() {
        resetApp()
        // No session and an empty user, so startup behaves as for a client that never signed in.
        SessionHelper().clearSession()
        AppState.setUser(User())
    }

    @After
    fun tearDown() = server.close()

    private fun FragmentActivity.rows() = shown<LocationSelectFragment>()?.view?.findViewById<ViewGroup>(R.id.locationList)

    /**
     * Row index follows the order country, city, district; each row appears only after the
     * previous level is chosen, hence the wait.
     */
    private fun FragmentActivity.choose(vararg texts: String) = texts.forEachIndexed { row, text ->
        waitFor { (rows()?.childCount ?: 0) > row }
        tap(rows()!!.getChildAt(row))
        tap(item(R.id.locationListRecycler, text))
    }

    private fun FragmentActivity.next() = tap(findViewById(R.id.locationNext))

    @Test
    fun cleanInstallChoosesCountryCityAndDistrictThenOpensTheMenu() {
        val activity = startApp()
        activity.choose("Россия", "Курган", "Заозёрный")
        assertEquals("Заозёрный", ((activity.rows()!!.getChildAt(2) as ViewGroup).getChildAt(1) as TextView).text)
        activity.next()
        waitFor { activity.menuItem() == MENU }
        // On the stub server "Заозёрный" has id 12.
        assertEquals(12, Prefs.district!!.id)
        val city = { activity.findViewById<RecyclerView>(R.id.additionalLeftDrawer).getChildAt(1) as TextView }
        tap(city())
        activity.choose("Россия", "Шадринск", "Шадринск")
        activity.next()
        waitFor { activity.menuItem() == MENU && city().text == "Шадринск" }
        tap(city())
        // With a location already stored, back leaves the selection screen.
        @Suppress("DEPRECATION") activity.onBackPressed()
        waitFor { activity.shown<LocationSelectFragment>() == null }
    }

    @Test
    fun countryChangeAsksAboutTheResetThenUnregistersAndEndsTheSession() {
        storeLocation()
        // Same city, different country code, so picking "Россия" counts as a country change and
        // triggers the reset alert.
        Prefs.setCountry(Country("kz", "Казахстан", listOf(Prefs.city!!)))
        // One address on the server side lets the test see that the reset removes it.
        val session = PlatformServer.Session("s1", JsonObject()).apply { addresses[1] = JsonObject() }
        server.sessions["s1"] = session
        AppState.preferences.setSessionId("s1")
        val activity = startApp()
        // The redirect extra makes the flow end on BASKET instead of MENU.
        open(Screen { LocationSelectFragment().apply { arguments = bundleOf("EXTRA_REDIRECT_MENU_ITEM" to BASKET) } })
        activity.choose("Россия", "Курган", "Центр")
        activity.next()
        activity.alerted(R.string.locations_saved_location)
        // The neutral button is the one that accepts the reset here.
        tap(alert().getButton(AlertDialog.BUTTON_NEUTRAL))
        waitFor { activity.menuItem() == BASKET }
        assertTrue(session.addresses.isEmpty())
        assertNull(AppState.preferences.getSessionId())
    }

    @Test
    fun districtChangeOnlyClearsTheSelectionAndNoChangeJustOpensTheMenu() {
        storeKurgan()
        AppState.setCurrentAddress(Address(street = "Ленина", house = "5"))
        val activity = startApp()
        activity.shown<MainMenuFragment>()!!.open(LOCATION, false)
        // Waits until all four rows are filled in before pressing next with nothing changed.
        waitFor { activity.rows()?.childCount == 4 }
        activity.next()
        waitFor { activity.menuItem() == MENU }
        assertEquals("Ленина", AppState.getAddress().street)
        activity.shown<MainMenuFragment>()!!.open(LOCATION, false)
        activity.choose("Россия", "Курган", "Заозёрный")
        activity.next()
        waitFor { activity.shown<LocationSelectFragment>() == null }
        // A district change clears the chosen address and the regional settings.
        assertNull(AppState.getAddress().street)
        assertNull(AppSettingsHolder.instance.regionalSettings)
    }

    @Test
    fun withoutConnectionTheErrorOffersRetryAndAnExpiredSessionIsSentAgain() {
        // Remembered so a new server can come up at the URL the app already uses.
        val port = java.net.URI(server.url).port
        server.stop()
        val activity = startApp()
        val error = activity.findViewById<View>(R.id.locationErrorView)
        waitFor { error.visibility == View.VISIBLE }
        server = PlatformServer().start(port)
        tap(activity.findViewById(R.id.locationRetry))
        activity.choose("Россия", "Курган", "Центр")
        // An id the new server does not know; reaching the menu shows the flow recovers from it.
        AppState.preferences.setSessionId("expired")
        activity.next()
        waitFor { activity.menuItem() == MENU }
    }

    @Test
    fun restoreKeepsWhatTheNewLocationsHoldAndFlagsAResetOtherwise() {
        // Defaults match what storeLocation saves (zone "kurgan", city 4, district 7, pickup 5),
        // so an unchanged call means no reset.
        fun kurgan(zone: String = "kurgan", city: Int = 4, district: Int = 7, pickup: Int? = 5) = Country(zone,
            cityList = listOf(City(city, districts = listOf(District(district)), pickupAddresses = listOfNotNull(pickup?.let { PickupAddress(it) }))))
        // Each check starts from a fresh app with the same stored location and pickup 5.
        fun reset(country: Country): Boolean {
            resetApp()
            storeLocation()
            Prefs.pickupAddress = PickupAddress(5)
            LocationSelector(LocationsResponse().apply { countries = listOf(country) }).restoreLocation()
            return AppSettingsHolder.instance.isLocationReset()
        }
        val new = kurgan()
        assertFalse(reset(new))
        val city = new.cityList!![0]
        assertEquals(listOf(new, city, city.districts!![0], city.pickupAddresses!![0]),
            listOf(Prefs.country, Prefs.city, Prefs.district, Prefs.pickupAddress))
        // Changing the zone, city, district or pickup, or the district while dropping the pickup,
        // flags a reset.
        listOf(kurgan(zone = "kz"), kurgan(city = 8), kurgan(district = 8), kurgan(pickup = 6), kurgan(district = 8, pickup = null))
            .forEach { assertTrue(reset(it)) }
        // Dropping only the pickup address is not a reset; city and district 7 are kept.
        val deliveryOnly = kurgan(pickup = null)
        assertFalse(reset(deliveryOnly))
        assertEquals(listOf(deliveryOnly.cityList!![0], 7), listOf(Prefs.city, Prefs.districtId))
        Prefs.clearLocation()
        // Cleared branchId reads 0, not null.
        assertEquals(listOf(null, null, 0), listOf(Prefs.city, Prefs.district, Prefs.branchId))
    }

    @Test
    fun validatorPassesAChosenPointElseAlertsAndItsOkOpensTheMatchingScreen() {
        storeLocation()
        val activity = startApp()
        val opened = ArrayList<Class<*>>()
        activity.supportFragmentManager.addFragmentOnAttachListener { _, f -> opened += f.javaClass }
        // A failing check returns false, shows [message], and its OK opens [screen].
        fun fails(message: Int, screen: Class<*>, captain: Boolean = false) {
            assertFalse(AddressValidator.checkDeliveryAddress(activity, captain))
            activity.alerted(message)
            alert().ok()
            assertEquals(screen, opened.last())
        }
        assertTrue(AddressValidator.checkDeliveryAddress(activity))
        // With captain set and no address yet, the address counts as incomplete.
        fails(R.string.address_is_not_complete, MainMenuFragment::class.java, true)
        AppState.setCurrentAddress(Address(street = "Ленина", house = "5"))
        assertTrue(AddressValidator.checkDeliveryAddress(activity, true))
        // No districts in the city and none chosen.
        Prefs.city!!.districts = null
        Prefs.district = null
        fails(R.string.district_not_selected, LocationListFragment::class.java)
        // Pickup mode with no pickup point chosen.
        Prefs.pickupMode = PickupMode.PICKUP
        fails(R.string.pickup_not_selected, PickupAddressFragment::class.java)
        Prefs.pickupAddress = PickupAddress(5)
        assertTrue(AddressValidator.checkDeliveryAddress(activity))
    }

    @Test
    fun districtListSearchesAndItsChoiceLoadsTheBranchOrRestoresThePreviousDistrict() {
        storeKurgan()
        val activity = startApp()
        val items = ArrayList(Prefs.city!!.districts!!.map(DistrictFinder::toItem))
        val districts = NavigationScreens.districts("Районы", items, "REQUEST_DISTRICT", true)
        open(districts)
        val toolbar = activity.findViewById<FSToolbar>(R.id.locationListToolbar)
        // The first toolbar button opens search; the toolbar is hidden while it is open.
        tap(toolbar.buttonContainer.getChildAt(0))
        // Lowercase "заоз" still matches "Заозёрный" and nothing else, so matching ignores case.
        activity.findViewById<TextView>(R.id.locationListSearch).text = "заоз"
        waitFor { activity.findViewById<RecyclerView>(R.id.locationListRecycler).childCount == 1 }
        assertEquals(View.INVISIBLE, toolbar.visibility)
        tap(activity.item(R.id.locationListRecycler, "Заозёрный"))
        waitFor { activity.menuItem() == BASKET }
        assertEquals(12, Prefs.district!!.id)
        // Choosing the district loads its branch, id 102 on the stub.
        assertEquals(102, SessionHelper.branch!!.data!!.id)
        open(districts)
        // Loading fails with no server: the previous district (12) stays and an error alert is
        // shown.
        server.stop()
        tap(activity.item(R.id.locationListRecycler, "Центр"))
        waitFor { activity.shown<LocationListFragment>() == null }
        assertEquals(12, Prefs.district!!.id)
        activity.alerted(R.string.error_loading)
    }
}
