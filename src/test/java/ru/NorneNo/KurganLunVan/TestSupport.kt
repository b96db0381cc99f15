package ru.NorneNo.KurganLunVan

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.domain.executor.UseCaseExecutor
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Idles the main looper until [done] holds (commands finish on a background thread). */
fun waitFor(done: () -> Boolean) {
    // Gives up after 5 s; the final check throws if the condition still fails.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done() || System.currentTimeMillis() > end) break
        // Gives background threads time to post their results to the main looper.
        Thread.sleep(5)
    }
    // Checked once more so a success right at the deadline still passes.
    check(done()) { "condition not reached" }
}

/** Forgets what an earlier test stored in the app's singletons. */
fun resetApp() {
    // The singletons outlive a test within the same JVM, so each test clears them.
    LocationPreferences.clear()
    AppState.preferences.setSessionId(null)
    AppSettingsHolder.instance.regionalSettings = null
    AppSettingsHolder.instance.resetLocation()
    // Cached responses from an earlier test would otherwise be reused.
    UseCaseExecutor.clearCache()
}

/** Stores a complete location of the test's own: country, city and a district with a branch. */
fun storeLocation(): District {
    // Spans 55 to 56 and 65 to 66 degrees; the city's 55.5, 65.5 lies inside.
    val square = listOf(listOf(55.0, 65.0), listOf(55.0, 66.0), listOf(56.0, 66.0), listOf(56.0, 65.0))
    val district = District(id = 7, name = "Центр", branchId = 3, chainId = 2, polygon = square)
    val city = City(id = 4, name = "Курган", latitude = "55.5", longitude = "65.5", districts = listOf(district))
    LocationPreferences.setCountry(Country(zone = "kurgan", name = "Россия", cityList = listOf(city)))
    LocationPreferences.setCity(city)
    LocationPreferences.district = district
    return district
}

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
    // Runs the work that setup posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The most recently added instance, or null when none is attached.
 */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
