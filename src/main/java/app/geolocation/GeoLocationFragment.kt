/*
 * Lets the user pick a delivery point on a map and switch the app to delivery for the district
 * containing it. The map view reports each chosen point with a district list, and resolvePoint
 * rebinds the confirm button so that it acts on the latest point only. On confirm,
 * completeSelection either shows the error or publishes the district, stores the geocoded address
 * on the user and calls applyDistrict. applyDistrict writes the new district to
 * LocationPreferences before loading branch data and puts the old one back if the load fails.
 * Requests carry the "GeoLocation" tag, which onDestroyView uses to cancel them.
 */
package app.geolocation

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentGeolocationBinding
import app.ids.util.Navigator
import app.ids.util.ViewUtils
import app.utils.AlertHelper
import app.location.AppState
import app.location.LocationPreferences
import app.ids.ui.base.dialog.okButton
import app.ids.ui.base.fragment.BaseFragment2
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.District
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.usecase.BranchUseCase
import com.norneno.presentation.base.navigation.NavigationHelper
import com.norneno.presentation.feature.menu.view.UpdateView
import com.norneno.presentation.utils.GeoUtils
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import ru.NorneNo.KurganLunVan.R

@Deprecated(
    message = "old fragment",
    replaceWith = ReplaceWith(expression = "")
)
class GeoLocationFragment : BaseFragment2() {
    @Inject
    lateinit var branchUseCase: BranchUseCase

    private var _binding: FragmentGeolocationBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable between onCreateView and
     * onDestroy.
     */
    private val binding get() = _binding!!
    var updateView: UpdateView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGeolocationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The tag matches the one passed to loadBranchData in applyDistrict.
        branchUseCase.cancelRequests("GeoLocation")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the host activity does not implement UpdateView.
        updateView = activity as UpdateView
        lifecycle.addObserver(binding.geolocationView)

        binding.geolocationToolbar.setNavigationClickListener { Navigator.router().goBack() }
        binding.geolocationView.configure()
        // Each returned point replaces the address text and the confirm listener.
        binding.geolocationView.setOnAddressReturned { point, districts ->
            resolvePoint(point, districts)
        }
        binding.changeMap.setOnClickListener {
            binding.geolocationView.moveToUserLocation()
        }
    }

    private fun resolvePoint(point: LatLng, districts: List<District>?) {
        val district = GeoUtils.findDistrict(point, districts)
        // With no matching district the confirm button only reports the error message and changes
        // no state.
        if (district == null) {
            val errorMsg = Navigator.getString(R.string.geolocation_point_choose_error)
            binding.geolocationTextAddress.text = errorMsg
            binding.confirmButton.setOnClickListener {
                completeSelection(null, null, errorMsg)
            }
        } else {
            val addressCurrent = GeoUtils.getAddress(context, point)
            binding.geolocationTextAddress.text = GeoUtils.formatAddress(addressCurrent)
            binding.confirmButton.setOnClickListener {
                completeSelection(district, addressCurrent, "")
            }
        }
    }

    private fun completeSelection(district: District?, address: Address?, error: String?) {
        // resolvePoint passes an empty string on success, so any non-empty message means no
        // district was found.
        if (error.isNullOrEmpty()) {
            // The result is published only for a non-null district, while the address save and
            // district switch run either way.
            district?.let {
                NavigationHelper.setResult(this, "GeoLocation", it)
            }
            saveAddressToUser(address)
            applyDistrict(district)
        } else {
            AlertHelper.showAlert(this, error) {
                okButton { }
            }
        }
    }

    private fun applyDistrict(district: District?) {
        LocationPreferences.pickupMode = PickupMode.DELIVERY
        // Kept so the error handler can restore the previous district.
        val lastSelectedDistrict = LocationPreferences.district
        LocationPreferences.district = district
        updateView?.update()

        ViewUtils.show(binding.geolocationProgress.root)

        val dataRequest = DataRequest<BranchDataResponse>()
        // Every error restores the old district and navigates back, but only NoInternetException
        // also shows an alert.
        dataRequest.onError { ex ->
            if (ex is NoInternetException) {
                AlertHelper.showAlert(
                    this,
                    R.string.error_loading
                ) {
                    okButton { }
                }
            }

            // восстанавливаем прежний район
            LocationPreferences.district = lastSelectedDistrict
            updateView?.update()
            ViewUtils.hide(binding.geolocationProgress.root)

            Navigator.router().goBack()
        }

        dataRequest.onSuccess {
            ViewUtils.hide(binding.geolocationProgress.root)
            mainActivity?.onBranchChanged()
            NavigationHelper.setResult(this, "GeoLocation", true)
            // If applyBranchData returns true, the basket menu opens; otherwise the screen closes.
            if (sessionHelper.applyBranchData(context, it)) {
                mainMenuFragment?.open(MenuTypeItem.BASKET, true)
            } else {
                Navigator.router().goBack()
            }
        }
        branchUseCase.loadBranchData(dataRequest, "GeoLocation")
    }

    private fun saveAddressToUser(address: Address?) {
        val user = AppState.user
        // A null address sets street, house and zip code to null, clearing any earlier values.
        user.address.street = address?.thoroughfare
        user.address.house = address?.featureName
        user.address.zipCode = address?.postalCode
        AppState.setUser(user)
        updateView?.update()
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }
}
