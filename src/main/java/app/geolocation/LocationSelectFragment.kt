/*
 * Lets the user choose a location and loads the location data. After the next button is pressed,
 * it decides whether to send the location to the server or go straight to a menu screen. onStart
 * fetches locations, and a successful load hands them to locationView and refreshes the toolbar.
 * The next button runs routeAfterStart, which may first show a dialog before handleLocationState
 * picks an action from the view's state. submitLocation sends the location and, on success, opens
 * the menu item named in the arguments; the sessionExpired and updateSent flags limit retries and
 * update events.
 */
package app.geolocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.ui.base.dialog.addAction
import app.ids.ui.base.dialog.negativeButton
import app.ids.ui.base.fragment.BaseFragment2
import app.binding.ChooseLocationBinding
import app.location.AppSettingsHolder
import app.utils.AlertHelper
import app.ids.util.Navigator
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.LocationViewState
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.services.LocationsService
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.exception.SessionNotFountException
import com.norneno.domain.request.LocationParams
import com.norneno.domain.request.UnregisterAppCommand
import javax.inject.Inject
import ru.NorneNo.KurganLunVan.R

class LocationSelectFragment : BaseFragment2() {

    @Inject
    lateinit var locationService: LocationsService

    /**
     * Holds the last successful response and stays null until then; a null value makes onStart
     * fetch again.
     */
    private var locations: LocationsResponse? = null

    private var binding: ChooseLocationBinding? = null

    /**
     * When this is true, submitLocation returns at once.
     */
    private var sessionExpired = false

    /**
     * Makes markLocationUpdated send updateLocation(false) at most once per fragment instance.
     */
    private var updateSent = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = ChooseLocationBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        updateToolbar()

        mainActivity?.let {
            it.update()
        }
    }

    override fun onStart() {
        super.onStart()

        // A fetch also runs when data is already loaded but the view reports no saved location.
        if (locations == null || !requireBinding().locationView.isLocationSaved()) {
            fetchLocations()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().let {
            it.locationToolbar.setNavigationClickListener {
                Navigator.router().goBack()
            }

            updateToolbar()

            it.locationView.setFragment(this)
            it.locationView.setOnNextClickListener { routeAfterStart() }
            it.locationView.setOnMessageListener {
                AlertHelper.showAlert(this, it, false) { negativeButton {} }
            }
            // A retry passes loadCache = false, unlike the default fetch.
            it.locationView.setOnRetryListener { fetchLocations(false) }
        }
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Routes the user to the next screen depending on what's selected.
     */
    private fun routeAfterStart() {
        // When AppSettingsHolder reports a location reset, the dialog comes first; its next action
        // clears the reset and then continues with handleLocationState.
        if (AppSettingsHolder.instance.isLocationReset()) {
            showSavedLocationDialog()
        } else {
            handleLocationState()
        }
    }

    private fun handleLocationState() {
        // FIRST_START submits, CHANGED_CITY and CHANGED_COUNTY also send one update event before
        // submitting, CHANGED_DISTRICT clears the selection without a request, and any state not
        // listed does nothing. submitLocation reads the state before resetLocationState is called,
        // so that order must be kept.
        when (requireBinding().locationView.locationViewState) {
            LocationViewState.FIRST_START -> {
                // Send location to the server.
                submitLocation()
                requireBinding().locationView.resetLocationState()
            }

            LocationViewState.CHANGED_CITY, LocationViewState.CHANGED_COUNTY -> {
                markLocationUpdated()

                // Send location to the server.
                submitLocation()
                requireBinding().locationView.resetLocationState()
            }

            LocationViewState.CHANGED_DISTRICT -> {
                locationUseCases.clearSelection(true)
                requireBinding().locationView.resetLocationState()

                // No need to make a request.
                redirectToMenu()
            }

            LocationViewState.CHANGED_NOTHING -> redirectToMenu()

            else -> {}
        }
    }

    /**
     * Shows a warning dialog to the user.
     */
    private fun showSavedLocationDialog() {
        AlertHelper.showAlert(this, Navigator.getString(R.string.locations_saved_location), false) {
            addAction(Navigator.getString(R.string.general_next)) {
                AppSettingsHolder.instance.resetLocation()
                handleLocationState()
            }
        }
    }

    private fun showLocations(locationResult: LocationsResponse) {
        requireBinding().locationView.hideProgress()

        locations = locationResult
        requireBinding().locationView.setLocations(locationResult)

        updateToolbar()
    }

    /**
     * Requests the server to get new location data.
     */
    private fun fetchLocations(loadCache: Boolean = true) {
        val params = LocationParams()
        val request = DataRequest<LocationsResponse>()
        request.attachView(requireBinding().locationView)
        request.onError { requireBinding().locationView.showError() }
        request.onSuccess { result ->
            showLocations(result)
        }

        locationUseCases.fetchLocations(params, request, loadCache)
    }

    /**
     * Sends location to the server.
     */
    private fun submitLocation() {
        if (sessionExpired) {
            return
        }

        // The toolbar stays disabled while the request runs and is enabled again in both the error
        // and success callbacks.
        requireBinding().locationToolbar.isEnabled = false

        // This is true only for CHANGED_COUNTY; CHANGED_CITY and FIRST_START send false.
        val locationChanged =
                requireBinding().locationView.locationViewState == LocationViewState.CHANGED_COUNTY
        val command = UnregisterAppCommand(locationChanged)

        val request = DataRequest<SendStaticResponse>()
        request.attachView(requireBinding().locationView)
        request.onError {
            if (it is NoInternetException) {
                requireBinding().locationView.showError()
            }

            // The retry is started before sessionExpired is set, so the check at the top does not
            // block it. Any later error, including a session error that arrives after the flag was
            // set, takes the else branch and resets the flag to false.
            if (it is SessionNotFountException && !sessionExpired) {
                submitLocation()
                sessionExpired = true
            } else sessionExpired = false

            requireBinding().locationToolbar.isEnabled = true
        }
        request.onSuccess {
            if (requireBinding().locationView.isLocationChanged()) {
                sessionHelper.clearSession()
            }

            mainActivity?.let { it.lockNavigation() }
            redirectToMenu()

            requireBinding().locationToolbar.isEnabled = true
        }

        locationUseCases.sendLocation(command, request)
    }

    /**
     * Sends location update event.
     */
    private fun markLocationUpdated() {
        if (!updateSent) {
            locationUseCases.updateLocation(false)
            updateSent = true
        }
    }

    /**
     * Moves the user to the requested menu screen.
     */
    private fun redirectToMenu() {
        // A missing or non-MenuTypeItem extra falls back to MENU.
        val redirectTo = arguments?.getSerializable("EXTRA_REDIRECT_MENU_ITEM") as? MenuTypeItem
                ?: MenuTypeItem.MENU

        mainMenuFragment?.let { it.open(redirectTo, true) }
    }

    private fun updateToolbar() {
        // This runs from onViewCreated, onResume and after locations load, so the toolbar matches
        // hasBackNavigation at each of those points; otherwise the navigation view is removed.
        if (requireBinding().locationView.hasBackNavigation()) {
            setupNavigation(requireBinding().locationToolbar)
        } else {
            requireBinding().locationToolbar.setNavigationView(null)
        }
    }

    private fun requireBinding() = binding!!
}
