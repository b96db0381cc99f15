/*
 * Hosts the screens in R.id.mainContainer, wiring the Navigator router to the fragment manager
 * between onCreate and onDestroy. The first screen is the main menu if the location is complete,
 * else location selection. The geocoding protocol is loaded into GeoPreferences on every creation.
 * Back presses are ignored from lockNavigation until onBranchChanged, which also refreshes every
 * menu.
 */
package ru.NorneNo.KurganLunVan

import android.os.Bundle
import app.geolocation.LocationSelectFragment
import app.ids.ui.base.activity.BaseActivity
import app.ids.util.Navigator
import app.location.GeoPreferences
import app.location.LocationPreferences
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.request.GeocodingProtocolCommand
import com.norneno.presentation.feature.menu.view.UpdateView

/**
 * The app's only activity: hosts the screens that [Navigator] switches.
 */
class MainActivity : BaseActivity(), UpdateView {
    /**
     * Set only by lockNavigation and cleared only by onBranchChanged.
     */
    private var navigationLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The router gets finish() as its callback.
        Navigator.router().attach(supportFragmentManager, R.id.mainContainer) { finish() }
        // After recreation the fragment manager restores its screens itself, so replacing here
        // would duplicate them.
        if (savedInstanceState == null) {
            val start = if (LocationPreferences.isLocationComplete) MainMenuFragment() else LocationSelectFragment()
            supportFragmentManager.beginTransaction().replace(R.id.mainContainer, start).commit()
        }
        // Runs on every creation, recreations included; only success is handled.
        loadGeocodingProtocol()
    }

    override fun onDestroy() {
        Navigator.router().detach(supportFragmentManager)
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While locked, back does nothing at all, so the activity cannot be left this way either.
        if (!navigationLocked) Navigator.router().goBack()
    }

    /** The main menu; it replaces every screen when it is not shown yet. */
    fun mainMenu(): MainMenuFragment {
        // The last menu already in the fragment manager is reused as is.
        supportFragmentManager.fragments.filterIsInstance<MainMenuFragment>().lastOrNull()?.let { return it }
        val menu = MainMenuFragment()
        // Empties the whole back stack before the menu replaces the container.
        supportFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The commit runs later, so the returned menu has no context yet and its update() returns
        // early until it is attached.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, menu).commit()
        return menu
    }

    override fun update() {
        // Each attached menu rebuilds its items and title.
        supportFragmentManager.fragments.filterIsInstance<MainMenuFragment>().forEach { it.update() }
    }

    /** A branch was loaded: the navigation is free again and the menu shows the new state. */
    fun onBranchChanged() {
        navigationLocked = false
        update()
    }

    fun lockNavigation() {
        navigationLocked = true
    }

    private fun loadGeocodingProtocol() {
        val request = DataRequest<GeocodingProtocolResponse>()
        request.onSuccess { GeoPreferences.setData(it.data) }
        (application as App).appComponent.executor().execute(GeocodingProtocolCommand(), request)
    }
}
