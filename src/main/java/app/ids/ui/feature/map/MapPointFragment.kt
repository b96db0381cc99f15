/*
 * Turns the map's centre into an address. Each point the map reports is reverse-geocoded, and the
 * first result is mapped through the stored geocoding protocol into a GeoAddress and then an
 * Address. The latest Address is kept in found and shown in the title. The save button hands it to
 * the address screen.
 */
package app.ids.ui.feature.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.binding.FragmentGeosearchBinding
import app.ids.ui.base.fragment.BaseFragment2
import app.ids.ui.feature.addressform.model.AddressMode
import app.ids.util.Navigator
import app.location.GeoPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.ws.response.GeoResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.request.GeocodingCommand
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.utils.AddressMapper

/**
 * The map point screen: the address under the map's centre, which the save button takes on to the address form.
 */
class MapPointFragment : BaseFragment2() {
    private var binding: FragmentGeosearchBinding? = null
    /**
     * Null until the first reverse-geocoding result arrives, so the save button does nothing
     * before that.
     */
    private var found: Address? = null

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGeosearchBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val map = binding.geolocationMainView
        binding.geolocationToolbar.setNavigationClickListener { Navigator.router().goBack() }
        lifecycle.addObserver(map)
        map.setOnAddressReturned { point, _ -> reverseGeocode(point) }
        map.configure()
        val args = requireArguments()
        // Coordinates are stored only when newInstance received them; the camera then jumps there
        // at its current zoom.
        if (args.containsKey(LATITUDE)) {
            map.map.moveCamera(LatLng(args.getDouble(LATITUDE), args.getDouble(LONGITUDE)), map.map.cameraPosition.zoom)
        }
        binding.saveButton.setOnClickListener {
            found?.let { Navigator.router().navigateTo(NavigationScreens.addressScreen(it), false) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun reverseGeocode(point: LatLng) {
        val protocol = GeoPreferences.getReverseProtocol()
        // Without a stored reverse protocol the request goes out with an empty query, and no
        // fields are copied below.
        val query = protocol?.buildReverseQuery(point.latitude, point.longitude) ?: JsonObject()
        val request = DataRequest<GeoResponse>()
        request.onSuccess { response ->
            if (point != binding?.geolocationMainView?.map?.cameraPosition?.target) return@onSuccess
            val item = AddressMapper.extractItems(response, protocol)?.firstOrNull() ?: return@onSuccess
            val args = HashMap<String, Any?>()
            // Each protocol field maps an output key to a path inside the result item; the values
            // are collected under those keys.
            protocol?.response?.fields?.forEach { (mapping, path) -> args[mapping] = AddressMapper.extractValue(path, item) }
            // Passing the map through JSON lets Gson fill the GeoAddress fields whose names match
            // the keys; Gson ignores keys it does not know.
            val geoAddress = Gson().fromJson(Gson().toJson(args), GeoAddress::class.java)
            geoAddress.latitude = point.latitude.toString()
            geoAddress.longitude = point.longitude.toString()
            showAddress(geoAddress)
        }
        useCaseExecutor().execute(GeocodingCommand.createReverse(query), request)
    }

    private fun showAddress(geoAddress: GeoAddress) {
        val address = Address.CREATOR.newInstance(geoAddress)
        val given = requireArguments().getParcelable<Address>(ADDRESS)
        // Outside NEW_ADDRESS mode, the found address takes the given address's id and name, so it
        // keeps that saved address's identity and label.
        if (given != null && requireArguments().getString(MODE) != AddressMode.NEW_ADDRESS.name) {
            address.id = given.id
            address.name = given.name
        }
        found = address
        // Falls back to street and house when the result has no display text; a null house adds
        // nothing after the space.
        binding?.addressTitle?.text = geoAddress.display ?: "${geoAddress.street} ${geoAddress.house.orEmpty()}"
    }

    companion object {
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val MODE = "mode"
        private const val ADDRESS = "address"

        fun newInstance(coordinates: GeoCoordinates?, mode: AddressMode, address: Address?): MapPointFragment {
            // The mode is stored by its enum name, which showAddress compares with
            // NEW_ADDRESS.name.
            val args = bundleOf(MODE to mode.name, ADDRESS to address)
            coordinates?.let {
                args.putDouble(LATITUDE, it.latitude)
                args.putDouble(LONGITUDE, it.longitude)
            }
            return MapPointFragment().apply { arguments = args }
        }
    }
}
