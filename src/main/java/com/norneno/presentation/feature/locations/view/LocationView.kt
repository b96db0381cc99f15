/*
 * A country → city → district or pickup point chooser that uses LocationPreferences as its current
 * selection. LocationChoice keeps the extra state in the fragment's ViewModel. setFragment must
 * run before results come back: it brings in that state and registers a result listener for each
 * of the four keys. Each row opens a list screen carrying its key. The picked id returns through
 * applyChoice to a choose method, which writes preferences, clears the dependent choices and
 * raises viewState, and then showRows rebuilds the rows. setLocations supplies the server data
 * and, on the first call, sets the starting state from what was already stored.
 */
package com.norneno.presentation.feature.locations.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ids.ui.screens.location.districts.DistrictFinder
import app.ids.util.Navigator
import app.ids.util.ViewUtils
import app.ids.util.bindView
import app.location.LocationPreferences
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.LocationModel
import com.norneno.data.dto.locations.LocationViewState
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.presentation.base.navigation.NavigationHelper
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.base.view.Loadable
import com.norneno.presentation.base.view.titlelist.TitleListView
import ru.NorneNo.KurganLunVan.R

/** The chooser's state; kept by the fragment so it outlives the view while a list screen is open. */
class LocationChoice : ViewModel() {
    /**
     * Null until the first setLocations; setLocations uses null to recognise its first call.
     */
    var locations: LocationsResponse? = null
    var viewState = LocationViewState.CHANGED_NOTHING
    /**
     * The cached answer of hasBackNavigation; null means not yet computed, and once set, later
     * changes to the preferences do not alter it.
     */
    var hadStoredLocation: Boolean? = null
    /**
     * True once a district or pickup point is chosen, or one was already stored at the first
     * setLocations; isComplete needs it.
     */
    var pointChosen = false
    /**
     * Set only by clearPoint, and only when a location was already stored before the chooser
     * opened.
     */
    var locationChanged = false
}

/** The country -> city -> district or pickup point chooser. */
class LocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Loadable {

    private val list by bindView<TitleListView>(R.id.locationList)
    private val refresh by bindView<SwipeRefreshLayout>(R.id.locationRefresh)
    private val errorView by bindView<View>(R.id.locationErrorView)
    private val progress by bindView<View>(R.id.locationProgress)

    /**
     * A local default until setFragment replaces it with the instance kept by the fragment.
     */
    private var choice = LocationChoice()
    private var nextListener: (() -> Unit)? = null
    private var messageListener: ((String) -> Unit)? = null
    private var retryListener: (() -> Unit)? = null

    val locationViewState: LocationViewState get() = choice.viewState

    override fun onFinishInflate() {
        super.onFinishInflate()
        refresh.setOnRefreshListener { retry() }
        findViewById<View>(R.id.locationRetry).setOnClickListener { retry() }
        findViewById<View>(R.id.locationNext).setOnClickListener { next() }
    }

    /** Takes the state kept by [fragment] and listens for the choices of the list screens. */
    fun setFragment(fragment: Fragment) {
        // A provider scoped to the fragment returns the same instance when the view is recreated,
        // so the choices survive.
        choice = ViewModelProvider(fragment).get(LocationChoice::class.java)
        // Listeners sit on the parent fragment manager and are bound to the fragment's lifecycle;
        // a result without a VALUE string is ignored.
        listOf(KEY_COUNTRY, KEY_CITY, KEY_DISTRICT, KEY_PICKUP).forEach { key ->
            fragment.parentFragmentManager.setFragmentResultListener(key, fragment) { requestKey, result ->
                result.getString(NavigationHelper.VALUE)?.let { applyChoice(requestKey, it) }
            }
        }
        // Draws from the kept state, which already holds locations if the view is recreated after
        // loading.
        showRows()
    }

    fun setLocations(locations: LocationsResponse) {
        // Runs once for each LocationChoice; later refreshes keep viewState and pointChosen.
        if (choice.locations == null) {
            val stored = hasBackNavigation()
            // With a stored country and city the state starts at CHANGED_NOTHING; without them it
            // starts at FIRST_START, the top rank.
            choice.viewState = if (stored) LocationViewState.CHANGED_NOTHING else LocationViewState.FIRST_START
            val point = if (LocationPreferences.isPickupMode) LocationPreferences.pickupAddress else LocationPreferences.district
            // Which point counts depends on the stored mode: the pickup address in pickup mode,
            // the district otherwise.
            choice.pointChosen = stored && point != null
        }
        choice.locations = locations
        ViewUtils.hide(errorView)
        ViewUtils.show(refresh)
        showRows()
    }

    /**
     * Requires loaded data as well as a complete choice.
     */
    fun isLocationSaved(): Boolean = choice.locations != null && isComplete()

    /** True once the country or city differs from the location stored before. */
    fun isLocationChanged(): Boolean = choice.locationChanged

    /**
     * change only ever raises the state, so this is the only way to lower it again.
     */
    fun resetLocationState() {
        choice.viewState = LocationViewState.CHANGED_NOTHING
    }

    /** True when a location was already stored when the chooser opened. */
    fun hasBackNavigation(): Boolean = choice.hadStoredLocation
        ?: (LocationPreferences.country != null && LocationPreferences.city != null).also { choice.hadStoredLocation = it }

    fun setOnNextClickListener(listener: () -> Unit) {
        nextListener = listener
    }

    fun setOnMessageListener(listener: (String) -> Unit) {
        messageListener = listener
    }

    fun setOnRetryListener(listener: () -> Unit) {
        retryListener = listener
    }

    fun showError() {
        hideProgress()
        ViewUtils.hide(refresh)
        ViewUtils.show(errorView)
    }

    override fun showProgress() {
        // Avoids showing a second spinner while the swipe refresh spinner is already running.
        if (!refresh.isRefreshing) ViewUtils.show(progress)
    }

    override fun hideProgress() {
        // Stops the swipe spinner as well as the separate progress view.
        refresh.isRefreshing = false
        ViewUtils.hide(progress)
    }

    private fun retry() {
        // Shows the content again before the listener starts reloading.
        ViewUtils.hide(errorView)
        ViewUtils.show(refresh)
        retryListener?.invoke()
    }

    private fun next() {
        // Moves on only with a complete choice; otherwise asks the host to show a message.
        if (isLocationSaved()) {
            nextListener?.invoke()
        } else {
            messageListener?.invoke(context.getString(R.string.location_not_complete))
        }
    }

    private fun isComplete(): Boolean =
        LocationPreferences.country != null && LocationPreferences.city != null && choice.pointChosen

    private fun currentCountry(): Country? {
        val stored = LocationPreferences.country ?: return null
        // Prefers the server's copy of the stored country, matched by zone, so that its city list
        // is current; it falls back to the stored country.
        return choice.locations?.countries?.firstOrNull { it.zone == stored.zone } ?: stored
    }

    private fun showRows() {
        // Nothing is drawn until locations arrive.
        val countries = choice.locations?.countries ?: return
        val country = LocationPreferences.country
        val city = LocationPreferences.city
        val rows = mutableListOf(
            row(R.string.location_country, country?.name, KEY_COUNTRY, countries.map {
                // Country items use the zone as their id, while the other lists use numeric ids
                // turned into strings by item.
                LocationModel(it.zone, it.name, country != null && it.zone == country.zone)
            })
        )
        // The city row appears only once a country is chosen.
        if (country != null) {
            val cities = currentCountry()?.cityList.orEmpty()
            rows += row(R.string.location_city, city?.name, KEY_CITY, cities.map { item(it.id, it.name, it.id == city?.id) })
        }
        // District and pickup lists come from the stored city, not from the server list.
        val districts = city?.districts.orEmpty()
        val pickupAddresses = city?.pickupAddresses.orEmpty()
        // Marks only the point that fits the current mode as chosen; the other row shows no value.
        val delivery = choice.pointChosen && !LocationPreferences.isPickupMode
        val pickup = choice.pointChosen && LocationPreferences.isPickupMode
        // Each row appears only when the city has such points, so both rows can show at once.
        if (districts.isNotEmpty()) {
            val chosen = if (delivery) LocationPreferences.district else null
            rows += row(R.string.location_districts, chosen?.name, KEY_DISTRICT, districts.map { item(it.id, it.name, it.id == chosen?.id) })
        }
        if (pickupAddresses.isNotEmpty()) {
            val chosen = if (pickup) LocationPreferences.pickupAddress else null
            rows += row(R.string.location_pickup_point, chosen?.name, KEY_PICKUP, pickupAddresses.map { item(it.id, it.name, it.id == chosen?.id) })
        }
        list.setRows(rows)
    }

    private fun item(id: Int, title: String?, selected: Boolean) = LocationModel(id.toString(), title, selected)

    private fun row(@StringRes title: Int, value: String?, key: String, items: List<LocationModel>): TitleListView.Row {
        val text = context.getString(title)
        return TitleListView.Row(text, value) {
            // Opens the list screen with the row title, a copy of the items and the key; the key
            // returns as the request key of the fragment result.
            Navigator.router().navigateTo(NavigationScreens.districts(text, ArrayList(items), key, false), false)
        }
    }

    private fun applyChoice(key: String, id: String) {
        // An unknown key changes nothing, but the rows are still redrawn.
        when (key) {
            KEY_COUNTRY -> chooseCountry(id)
            KEY_CITY -> chooseCity(id)
            KEY_DISTRICT -> chooseDistrict(id)
            KEY_PICKUP -> choosePickupAddress(id)
        }
        showRows()
    }

    private fun chooseCountry(id: String) {
        // An unknown id is ignored, and picking the current country again returns before anything
        // is cleared.
        val country = choice.locations?.countries?.firstOrNull { it.zone == id } ?: return
        if (LocationPreferences.country?.zone == country.zone) return
        LocationPreferences.setCountry(country)
        // The city is cleared because it belongs to the old country.
        LocationPreferences.setCity(null)
        clearPoint()
        change(LocationViewState.CHANGED_COUNTY)
    }

    private fun chooseCity(id: String) {
        val city = currentCountry()?.cityList?.firstOrNull { it.id.toString() == id } ?: return
        // Picking the current city again changes nothing.
        if (city.id == LocationPreferences.city?.id) return
        LocationPreferences.setCity(city)
        clearPoint()
        change(LocationViewState.CHANGED_CITY)
    }

    private fun chooseDistrict(id: String) {
        val district = DistrictFinder.findDistrict(id, LocationPreferences.city?.districts) ?: return
        // Choosing the same district again in delivery mode does not raise the state, yet the mode
        // and district are still written.
        val same = choice.pointChosen && !LocationPreferences.isPickupMode && LocationPreferences.district?.id == district.id
        LocationPreferences.pickupMode = PickupMode.DELIVERY
        LocationPreferences.district = district
        choice.pointChosen = true
        if (!same) change(LocationViewState.CHANGED_DISTRICT)
    }

    private fun choosePickupAddress(id: String) {
        val address = LocationPreferences.city?.pickupAddresses?.firstOrNull { it.id.toString() == id } ?: return
        // Like chooseDistrict; a new pickup point ranks as CHANGED_DISTRICT too.
        val same = choice.pointChosen && LocationPreferences.isPickupMode && LocationPreferences.pickupAddress?.id == address.id
        LocationPreferences.pickupMode = PickupMode.PICKUP
        LocationPreferences.pickupAddress = address
        choice.pointChosen = true
        if (!same) change(LocationViewState.CHANGED_DISTRICT)
    }

    private fun clearPoint() {
        // Clears both kinds of point and the mode, because they belong to the old city.
        LocationPreferences.district = null
        LocationPreferences.pickupAddress = null
        LocationPreferences.resetPickupMode()
        choice.pointChosen = false
        // On a first start, with nothing stored, locationChanged stays false.
        if (hasBackNavigation()) choice.locationChanged = true
    }

    /** Raises the state to [state] unless a bigger change is already pending. */
    private fun change(state: LocationViewState) {
        // Example: with viewState CHANGED_CITY (rank 2), change(CHANGED_DISTRICT) (rank 1) leaves
        // it at CHANGED_CITY. FIRST_START is never replaced except by resetLocationState.
        if (STATE_RANK.indexOf(state) > STATE_RANK.indexOf(choice.viewState)) choice.viewState = state
    }

    private companion object {
        const val KEY_COUNTRY = "location_country"
        const val KEY_CITY = "location_city"
        const val KEY_DISTRICT = "location_district"
        const val KEY_PICKUP = "location_pickup"
        /**
         * Ranks by list position, from least to biggest change.
         */
        val STATE_RANK = listOf(
            LocationViewState.CHANGED_NOTHING,
            LocationViewState.CHANGED_DISTRICT,
            LocationViewState.CHANGED_CITY,
            LocationViewState.CHANGED_COUNTY,
            LocationViewState.FIRST_START
        )
    }
}
