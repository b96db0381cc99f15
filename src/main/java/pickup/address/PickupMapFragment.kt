/*
 * Shows the stored pickup addresses on a map and, when the map view reports a selection, switches
 * LocationPreferences to pickup mode with that address and loads branch data for it. The choice is
 * saved and UpdateView is refreshed before the request. A failed load restores the earlier mode
 * and address and replaces the screen with the main screen. A successful load returns the address
 * under "pickup_address". The map view follows the fragment's view lifecycle, and loads tagged
 * "PickupList" are cancelled in onDestroyView.
 */
package pickup.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.location.LocationPreferences
import app.binding.FragmentPickupAddressesMapBinding
import app.ids.ui.base.dialog.okButton
import app.ids.ui.base.fragment.BaseFragment2
import app.ids.util.Navigator
import app.utils.AlertHelper
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.usecase.BranchUseCase
import com.norneno.presentation.base.navigation.NavigationHelper
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.feature.menu.view.UpdateView
import javax.inject.Inject
import ru.NorneNo.KurganLunVan.R

/**
 * Shows the pickup addresses on a map and applies the one the user selects.
 */
class PickupMapFragment : BaseFragment2() {

    companion object Factory {

        fun create(): PickupMapFragment = PickupMapFragment()
    }

    @Inject
    lateinit var branchUseCase: BranchUseCase
    /**
     * Taken from the host activity in onViewCreated and left null before that, so the update calls
     * are skipped while it is unset.
     */
    var updateView: UpdateView? = null
        private set
    private var binding: FragmentPickupAddressesMapBinding? = null
    /**
     * Throws when binding is null, that is, before onCreateView or after onDestroy.
     */
    private val requireBinding: FragmentPickupAddressesMapBinding
        get() = binding!!

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPickupAddressesMapBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels loads started by applyPickupAddress, which uses the same "PickupList" tag.
        branchUseCase.cancelRequests("PickupList")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException unless the host activity implements UpdateView.
        updateView = activity as UpdateView

        val pickupAddresses = LocationPreferences.pickupAddresses

        // With no addresses to show on the map, the screen is replaced with the main screen.
        if (pickupAddresses.isNullOrEmpty()) {
            navigateToMain()
        } else {
            // Registering the map view as an observer of the view lifecycle lets it follow the
            // fragment view's start, stop and destroy events.
            viewLifecycleOwner.lifecycle.addObserver(requireBinding.pickupAddressMapView.mapView)
            requireBinding.pickupAddressMapView.showPickupAddresses(pickupAddresses)

            requireBinding.pickupAddressMapView.selectAddressListener = { pickupAddress ->
                applyPickupAddress(pickupAddress)
            }
        }
    }

    /**
     * replaceScreen swaps this screen for the main screen instead of pushing a new one, so this
     * map is not left behind it.
     */
    private fun navigateToMain() {
        Navigator.router().replaceScreen(NavigationScreens.main())
    }

    /**
     * The mode and address are changed right away, and the prior values are kept for the error
     * handler to restore.
     */
    private fun applyPickupAddress(pickup: PickupAddress) {
        val oldPickupMode = LocationPreferences.mode
        LocationPreferences.pickupMode = PickupMode.PICKUP
        val oldOrderWithPickupAddress = LocationPreferences.pickupAddress
        LocationPreferences.pickupAddress = pickup

        // Refreshing before the request shows the chosen address while the load is still running.
        updateView?.update()

        val branchRequest = DataRequest<BranchDataResponse>()
        branchRequest.onError {
            // Only NoInternetException gets an alert; any other failure just restores the old
            // values and leaves.
            if (it is NoInternetException) {
                AlertHelper.showAlert(this, R.string.error_loading) { okButton {} }
            }
            // Loading failed: go back to the previously selected address
            LocationPreferences.pickupAddress = oldOrderWithPickupAddress
            LocationPreferences.pickupMode = oldPickupMode
            updateView?.update()
            navigateToMain()
        }
        branchRequest.onSuccess {
            mainActivity?.onBranchChanged()
            NavigationHelper.setResult(
                this,
                "pickup_address",
                pickup,
            )

            // If applyBranchData returns true, the basket menu opens when mainMenuFragment exists;
            // if it returns false, the main screen replaces this one.
            if (sessionHelper.applyBranchData(context, it)) {
                mainMenuFragment?.let { menu ->
                    menu.open(MenuTypeItem.BASKET, true)
                }
            } else {
                navigateToMain()
            }
        }

        // This tag must match the one in onDestroyView for the cancel to reach this load.
        branchUseCase.loadBranchData(branchRequest, "PickupList")
    }
}
