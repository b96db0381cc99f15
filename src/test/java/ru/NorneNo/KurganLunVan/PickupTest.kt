/*
 * Robolectric tests of choosing a pickup point or a map point and the branch load that follows.
 * They run against a local PlatformServer and a shadowed Android geocoder. A successful choice
 * stores the point or district in LocationPreferences, loads the matching branch into
 * SessionHelper and opens the basket. When the server is down, the tests expect the earlier choice
 * to be restored and the loading-error alert to be shown. setUp clears the session, sets an empty
 * user and stores the city before each test.
 */
package ru.NorneNo.KurganLunVan

import android.location.*
import android.view.View
import android.widget.TextView
import app.geolocation.GeoLocationFragment
import app.location.AppState
import app.location.LocationPreferences as Prefs
import com.google.android.gms.maps.model.LatLng
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.leftmenu.MenuTypeItem.BASKET
import com.norneno.data.dto.user.User
import com.norneno.domain.usecase.SessionHelper
import com.norneno.presentation.base.navigation.*
import com.norneno.presentation.feature.maps.GeoLocationView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import pickup.address.*
import stubs.server.PlatformServer

/** Android's geocoder answering every point with the test's address. */
@Implements(Geocoder::class)
class TestGeocoder {
    /**
     * Returns the same single address for any coordinates and any max, so the tests can expect its
     * street, house and postal code.
     */
    @Implementation
    fun getFromLocation(lat: Double, lng: Double, max: Int) = listOf(Address(null).apply {
        setAddressLine(0, "ул. Ленина, 5")
        thoroughfare = "Ленина"
        featureName = "5"
        postalCode = "640000"
    })

    companion object {
        // Robolectric shadows static methods only through static methods, and a Kotlin companion
        // function is made static by @JvmStatic.
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestGeocoder::class])
class PickupTest {
    /**
     * The server starts when the instance is built, and JUnit builds a new instance for each test.
     */
    private val server = PlatformServer().start()

    @Before
    fun setUp() {
        resetApp()
        SessionHelper().clearSession()
        AppState.setUser(User())
        storeKurgan()
    }

    @After
    fun tearDown() = server.close()

    private fun MainActivity.pointScreen(): View {
        open(Screen { GeoLocationFragment() })
        return shown<GeoLocationFragment>()!!.requireView()
    }

    private fun View.mapView() = findViewById<GeoLocationView>(R.id.geolocationMainView).map

    private fun MainActivity.pickupMap() = shown<PickupMapFragment>()!!.requireView().findViewById<GeoLocationView>(R.id.pickupAddressesMap).map

    /**
     * Expects the loading-error alert, then dismisses it so the next step's screen is not covered.
     */
    private fun MainActivity.failed() {
        alerted(R.string.error_loading)
        assertTrue(alert().isShowing)
        alert().ok()
    }

    @Test
    fun choosingAPointSwitchesToPickupAndOpensTheBasket() {
        val activity = startApp()
        var result: Any? = null
        // Registered before the tap so the pickup screen's result is caught.
        activity.supportFragmentManager.setFragmentResultListener("pickup_address", activity) { _, b -> result = b.get(NavigationHelper.VALUE) }
        open(NavigationScreens.pickup())
        tap(activity.item(R.id.pickupAddressList, "ул. Гоголя, 55"))
        waitFor { activity.menuItem() == BASKET }
        assertTrue(Prefs.isPickupMode)
        assertEquals(21, Prefs.pickupAddress!!.id)
        assertEquals(21, (result as PickupAddress).id)
        // The chosen point leads to branch 101 being loaded.
        assertEquals(101, SessionHelper.branch!!.data!!.id)
    }

    @Test
    fun mapShowsAMarkerPerPointAndTappingOneChoosesIt() {
        val activity = startApp()
        open(NavigationScreens.pickup())
        tap(activity.findViewById(R.id.pickupAddressMapButton))
        val map = activity.pickupMap()
        assertTrue(map.isResumed)
        // The city has one pickup point, so there is exactly one marker, at its coordinates.
        assertEquals(listOf(LatLng(55.439, 65.338)), map.markers.map { it.position })
        map.performMarkerClick(map.markers[0])
        waitFor { activity.menuItem() == BASKET }
        assertTrue(Prefs.isPickupMode)
    }

    @Test
    fun withoutPointsTheListLeavesAndTheMapShowsTheMainScreen() {
        // Without pickup points the list screen closes at once, and the map button opens a second
        // MainMenuFragment.
        Prefs.city!!.pickupAddresses = null
        val activity = startApp()
        open(NavigationScreens.pickup())
        assertNull(activity.shown<PickupAddressFragment>())
        open(NavigationScreens.pickupButtonScreen())
        assertNull(activity.shown<PickupMapFragment>())
        assertEquals(2, activity.supportFragmentManager.fragments.count { it is MainMenuFragment })
    }

    @Test
    fun pointInADistrictShowsItsAddressAndConfirmingMakesItTheDeliveryDistrict() {
        val activity = startApp()
        val location = Location("gps").apply {
            latitude = 55.47
            longitude = 65.4
        }
        // The point screen starts from this last known location, and the shadow geocoder supplies
        // the text for it.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLastKnownLocation("gps", location)
        val screen = activity.pointScreen()
        val text = screen.findViewById<TextView>(R.id.geolocationTextAddress)
        assertEquals("ул. Ленина, 5", text.text.toString())
        // Moving the camera outside every district replaces the address with the error text, and
        // confirming then only shows an alert.
        screen.mapView().moveCamera(LatLng(50.0, 60.0), 15f)
        waitFor { true }
        assertEquals(activity.getString(R.string.geolocation_point_choose_error), text.text.toString())
        tap(screen.findViewById(R.id.confirmeLocation))
        activity.alerted(R.string.geolocation_point_choose_error)
        // changeMap brings back the geocoded address, so the confirm that follows succeeds.
        tap(screen.findViewById(R.id.changeMap))
        assertEquals("ул. Ленина, 5", text.text.toString())
        tap(screen.findViewById(R.id.confirmeLocation))
        waitFor { activity.menuItem() == BASKET }
        // The confirmed point lands in district 12, and the user's address takes its fields from
        // the shadow geocoder's answer.
        assertEquals(12, Prefs.district!!.id)
        AppState.user.address.run { assertEquals(listOf("Ленина", "5", "640000"), listOf(street, house, zipCode)) }
        assertEquals(102, SessionHelper.branch!!.data!!.id)
    }

    @Test
    fun withoutConnectionTheBranchLoadRestoresThePreviousPoint() {
        val activity = startApp()
        // With the server stopped, every branch load that follows fails.
        server.stop()
        Prefs.pickupAddress = PickupAddress(9)
        open(NavigationScreens.pickup())
        tap(activity.item(R.id.pickupAddressList, "ул. Гоголя, 55"))
        waitFor { activity.shown<PickupAddressFragment>() == null }
        // The failed load puts back point 9, which was stored before the tap.
        assertEquals(9, Prefs.pickupAddress!!.id)
        activity.failed()
        open(NavigationScreens.pickupButtonScreen())
        activity.pickupMap().run { performMarkerClick(markers[0]) }
        waitFor { activity.shown<PickupMapFragment>() == null }
        assertEquals(9, Prefs.pickupAddress!!.id)
        activity.failed()
        val screen = activity.pointScreen()
        screen.mapView().moveCamera(LatLng(55.47, 65.4), 15f)
        waitFor { true }
        tap(screen.findViewById(R.id.confirmeLocation))
        waitFor { activity.shown<GeoLocationFragment>() == null }
        // The district ends as 11, not the 12 that the same point gave while the server was up.
        assertEquals(11, Prefs.district!!.id)
        activity.failed()
    }
}
