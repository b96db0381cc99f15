/*
 * Shows an address search screen: typing in the search view sends a geocoding request built from
 * the stored search protocol. Each result is mapped into a GeoAddress through the protocol's field
 * mappings, and results without a valid street or district are filtered out. Tapping a result
 * opens either the map screen or the address screen, depending on its checkCoordinates flag. The
 * placeholder button opens the map at the current city's coordinates. The view binding exists only
 * from onCreateView until onDestroy.
 */
package search.location.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SearchLocationBinding
import app.location.AppSettingsHolder
import app.location.GeoPreferences
import app.location.LocationPreferences
import app.ids.ui.base.dialog.okButton
import app.ids.ui.base.fragment.BaseFragment2
import app.ids.ui.feature.addressform.model.AddressMode
import app.utils.AlertHelper
import app.ids.util.Navigator
import app.ids.util.ViewUtils
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.request.GeocodingCommand
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.base.view.toolbar.ToolbarButton
import com.norneno.presentation.utils.AddressMapper
import com.norneno.presentation.utils.GeoUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import ru.NorneNo.KurganLunVan.R

class SearchLocationFragment : BaseFragment2() {

    /**
     * Set in onCreateView and cleared in onDestroy; read it through binding, whose getter throws
     * outside that window.
     */
    private var _binding: SearchLocationBinding? = null

    private val binding: SearchLocationBinding
        get() = _binding!!

    /**
     * Reopens the search view from the toolbar search button.
     */
    private val searchClick: () -> Unit = {
        binding.searchLocationView.setSearchOpened(true)
    }

    private val applyClick: (GeoAddress?) -> Unit = {
        selectAddress(it)
    }
    /**
     * Hides the toolbar while search is open and shows it again when search closes.
     */
    private val searchOpenedListener: (Boolean) -> Unit = { isSearchOpened ->
        if (isSearchOpened) ViewUtils.hide(binding.searchLocationToolbar)
        else ViewUtils.show(binding.searchLocationToolbar)
    }
    /**
     * Runs a new geocoding search on each query change reported by the search view.
     */
    private val valueChangedListener: (String) -> Unit = { address ->
        searchAddress(address)
    }

    // Opens the map at the current city's coordinates to enter a new address.
    private object LocationClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val city = LocationPreferences.city
            // Stays null, so the map screen gets no coordinates, when there is no city or either
            // coordinate is missing.
            var coordinates: GeoCoordinates? = null
            if (city != null) {
                val latitude = city.latitude
                val longitude = city.longitude
                if (latitude != null && longitude != null) {
                    coordinates = GeoCoordinates(latitude.toDouble(), longitude.toDouble())
                }
            }
            Navigator.router().navigateTo(NavigationScreens.mapScreen(coordinates, AddressMode.NEW_ADDRESS), false)
        }
    }

    /**
     * A stateless singleton, so the toolbar holds no reference to the fragment.
     */
    private object BackClickAction : () -> Unit {
        override fun invoke() {
            Navigator.router().goBack()
        }
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = SearchLocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Listeners are registered before the search is opened at the end, so they are already
     * attached when it opens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchLocationToolbar.setNavigationClickListener(BackClickAction)
        setupToolbar()
        binding.searchLocationView.initList()
        binding.searchLocationView.setOnAddressClickListener(applyClick)
        binding.searchLocationView.initSearchField()
        binding.searchLocationView.setOnSearchOpenedListener(searchOpenedListener)
        binding.searchLocationView.setOnQueryChangedListener(valueChangedListener)

        binding.searchLocationPlaceholder.setTexts(R.string.search_tap_address, R.string.search_button_text)
        binding.searchLocationPlaceholder.setOnButtonClickListener(LocationClickListener)
        binding.searchLocationView.setSearchOpened(true)
    }

    private fun setupToolbar() {
        val button = ToolbarButton()
        button.setIcon(R.drawable.ic_action_search)
        button.setTitle(R.string.search_title)
        button.setOnClick(searchClick)
        binding.searchLocationToolbar.addButton(button)
    }

    /**
     * With geo mode off, only a non-empty street is required. With it on, the point must also fall
     * inside one of the current city's districts: a point with a street but outside every
     * district, where findDistrict returns null, is rejected.
     */
    private fun isAddressValid(point: GeoAddress): Boolean {
        return when {
            AppSettingsHolder.instance.isGeoModeEnabled -> {
                if (point.street.isNotEmpty()) {
                    val latLng = LatLng(
                        point.latitude.toDouble(), point.longitude.toDouble()
                    )
                    GeoUtils.findDistrict(
                        latLng,
                        LocationPreferences.city?.districts
                    ) != null
                } else false
            }
            else -> point.street.isNotEmpty()
        }
    }

    private fun selectAddress(model: GeoAddress?) {
        // Null or coordinate-flagged results go to the map in accept mode; a null model opens the
        // map at (0.0, 0.0) with no address.
        if (model == null || model.checkCoordinates) {
            val address = if (model != null) Address.CREATOR.newInstance(model) else null
            Navigator.router().navigateTo(NavigationScreens.mapScreen(
                                            GeoCoordinates(model?.latitude?.toDouble() ?: 0.0, model?.longitude?.toDouble() ?: 0.0),
                                                AddressMode.ACCEPT_ADDRESS, address
                                        ), false
            )
        } else {
            // Results whose coordinates need no check go straight to the address form.
            Navigator.router().navigateTo(NavigationScreens.addressScreen(Address.CREATOR.newInstance(model)), false)
        }
    }

    private fun searchAddress(query: String) {
        val search = GeoPreferences.getSearchProtocol()
        // With no stored protocol, the request is sent with an empty JSON object.
        val protocol = search?.buildSearchQuery(query) ?: JsonObject()
        val command = GeocodingCommand.createSearch(protocol)
        val request = DataRequest<GeoResponse>()
        // Only a missing connection shows an alert; every other error is ignored.
        request.onError { throwable ->
            when (throwable) {
                is NoInternetException -> AlertHelper.showAlert(this, R.string.error_loading) { okButton { } }
                else -> {}
            }
        }
        request.onSuccess { res ->
            val list = AddressMapper.extractItems(res)
            val checkCoordinates = GeoPreferences.getSearchProtocol()?.response?.checkCoordinates
            // Only the first entry of the protocol's checkCoordinates map is used as the key and
            // expected value.
            val checkCoordinatesEntry = checkCoordinates?.entries?.iterator()?.next()
            val checkCoordinatesKey: String? = checkCoordinatesEntry?.key
            val checkCoordinatesValue: String? = checkCoordinatesEntry?.value

            val items: MutableList<GeoAddress> = mutableListOf()
            if (list != null) {
                for (item in list) {
                    // Builds one map per result, keyed by the protocol's field names, with values
                    // extracted from the raw item.
                    val args = HashMap<String, Any?>()
                    GeoPreferences.getSearchProtocol()?.response?.fields?.forEach { (mapping, value) ->
                        args[mapping] = AddressMapper.extractValue(value, item)
                    }
                    // The map is round-tripped through JSON, so its keys must match GeoAddress's
                    // JSON property names for the values to land in fields.
                    val geoAddress: GeoAddress = Gson().fromJson(Gson().toJson(args), GeoAddress::class.java)
                    // A result is flagged when its value for the check key differs from the
                    // expected value. For example, expected "exact" but extracted "street" gives
                    // true.
                    val shouldCheckCoordinates = AddressMapper.extractValue(checkCoordinatesKey, item) != checkCoordinatesValue
                    geoAddress.checkCoordinates = shouldCheckCoordinates
                    items.add(geoAddress)
                }
            }
            // Invalid addresses are dropped before display, so the shown list can be shorter than
            // the response.
            binding.searchLocationView.showAddresses(query, items.filter {
                isAddressValid(it)
            })
        }
        // The request callbacks above run when this executor finishes the command.
        useCaseExecutor().execute(command, request)
    }

    companion object {
        fun newInstance(): SearchLocationFragment = SearchLocationFragment()
    }

}
