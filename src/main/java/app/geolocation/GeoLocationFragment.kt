package app.geolocation

import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentGeolocationBinding
import app.common.AlertHelper
import app.common.Navigator
import app.common.ViewUtils
import app.location.AppState
import app.location.LocationPreferences
import app.ui.base.dialog.addButton
import app.ui.base.fragment.BaseFragment2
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
        branchUseCase.cancelRequests("GeoLocation")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateView = activity as UpdateView
        lifecycle.addObserver(binding.geolocationView)

        binding.toolbar.setNavigationClickListener { Navigator.get().back() }
        binding.geolocationView.configure()
        binding.geolocationView.setOnAddressReturned { point, districts ->
            resolvePoint(point, districts)
        }
        binding.changeMapButton.setOnClickListener {
            binding.geolocationView.moveToUserLocation()
        }
    }

    private fun resolvePoint(point: LatLng, districts: List<District>?) {
        val district = GeoUtils.findDistrict(point, districts)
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
        if (error.isNullOrEmpty()) {
            district?.let {
                NavigationHelper.navigateTo(this, "GeoLocation", it)
            }
            saveAddressToUser(address)
            applyDistrict(district)
        } else {
            AlertHelper.showAlert(this, error) {
                addButton { }
            }
        }
    }

    private fun applyDistrict(district: District?) {
        LocationPreferences.instance.pickupMode = PickupMode.DELIVERY
        val lastSelectedDistrict = LocationPreferences.instance.district
        LocationPreferences.instance.district = district
        updateView?.refresh()

        ViewUtils.show(binding.geolocationProgress.root)

        val dataRequest = DataRequest<BranchDataResponse>()
        dataRequest.onError { ex ->
            if (ex is NoInternetException) {
                AlertHelper.showAlert(
                    this,
                    R.string.error_loading
                ) {
                    addButton { }
                }
            }

            // восстанавливаем прежний район
            LocationPreferences.instance.district = lastSelectedDistrict
            updateView?.refresh()
            ViewUtils.hide(binding.geolocationProgress.root)

            Navigator.get().back()
        }

        dataRequest.onSuccess {
            ViewUtils.hide(binding.geolocationProgress.root)
            getMainActivity()?.hideLoading()
            NavigationHelper.navigateTo(this, "GeoLocation", true)
            if (branchRepo.saveBranch(context, it)) {
                getMainMenu()?.openMenu(MenuTypeItem.BASKET, true)
            } else {
                Navigator.get().back()
            }
        }
        branchUseCase.loadBranch(dataRequest, "GeoLocation")
    }

    private fun saveAddressToUser(address: Address?) {
        val user = AppState.instance.user
        user.address.street = address?.thoroughfare
        user.address.house = address?.featureName
        user.address.zipCode = address?.postalCode
        AppState.instance.setUser(user)
        updateView?.refresh()
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }
}
