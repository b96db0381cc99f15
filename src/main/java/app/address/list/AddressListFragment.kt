/*
 * Shows the user's saved addresses in a pull-to-refresh list and lets them pick, edit, delete or
 * add one. A GetAddressesCommand callback refills the addresses list, which the adapter renders
 * directly, and then toggles the empty-state view. Picking an address that has coordinates either
 * applies it at once or, in geo mode, finds its district, switches to delivery and loads branch
 * data. If that load fails, the previous district is put back. onStart loads only when the list is
 * empty, so returning to the screen keeps the old list until a refresh.
 */
package app.address.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import app.binding.AddressListBinding
import app.ids.ui.base.dialog.negativeButton
import app.ids.ui.base.dialog.okButton
import app.ids.ui.base.fragment.BaseFragment2
import app.ids.ui.feature.address.adapter.AddressAdapter
import app.ids.ui.feature.addressform.model.AddressMode
import app.utils.AlertHelper
import app.ids.util.DeviceCapabilities
import app.ids.util.Navigator
import app.ids.util.ViewUtils
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.District
import com.norneno.data.ws.response.AddressesResponse
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.usecase.BranchUseCase
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.request.DeleteAddressCommand
import com.norneno.domain.request.GetAddressesCommand
import com.norneno.presentation.base.navigation.NavigationScreens
import com.norneno.presentation.base.view.Loadable
import com.norneno.presentation.base.view.toolbar.ToolbarButton
import com.norneno.presentation.feature.menu.view.UpdateView
import com.norneno.presentation.utils.GeoUtils
import com.google.android.gms.maps.model.LatLng
import ru.NorneNo.KurganLunVan.R
import javax.inject.Inject

/**
 * Implements Loadable so the DataRequest attached in loadAddresses can drive showProgress and
 * hideProgress.
 */
class AddressListFragment : BaseFragment2(), Loadable {
    @Inject lateinit var branchUseCase: BranchUseCase

    private var updateView: UpdateView? = null
    private var adapter: AddressAdapter? = null
    private var _binding: AddressListBinding? = null
    /**
     * This same list instance is given to AddressAdapter, so clearing, adding and removing items
     * here changes what the adapter shows. Positions from adapter callbacks index into it.
     */
    private val addresses = mutableListOf<Address>()
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private fun chooseAddress(address: Address) {
        val lat = address.latitude
        val lng = address.longitude
        // An address without both coordinates cannot be placed, so the map screen opens in update
        // mode with that address.
        if (lat != null && lng != null) {
            if (AppSettingsHolder.instance.isGeoModeEnabled) {
                val latLng = LatLng(lat.toDouble(), lng.toDouble())
                val currentCity = LocationPreferences.city
                // Find the district of the current city that contains the address point
                val currentDistrict = GeoUtils.findDistrict(latLng, currentCity?.districts)

                // If the point lies in no district of the current city, an error alert is shown
                // and the current address is left unchanged.
                if (currentDistrict != null) {
                    AppState.setCurrentAddress(address)
                    setDeliveryDistrict(currentDistrict)
                } else {
                    AlertHelper.showAlert(this, R.string.geolocation_point_choose_error, chooseDialog = ChoosePointErrorDialog::configureDialog)
                }
            } else {
                // Outside geo mode no district lookup happens; the address is applied, listeners
                // are updated and the screen closes.
                AppState.setCurrentAddress(address)

                updateView?.update()
                navigateBack()
            }
        } else {
            Navigator.router().navigateTo(NavigationScreens.mapScreen(null, AddressMode.UPDATE_ADDRESS, address), false)
        }
    }

    private fun deleteAddress(id: Int) {
        val command = DeleteAddressCommand(id)
        useCaseExecutor().execute(command)
    }

    private fun navigateBack() {
        Navigator.router().goBack()
    }

    private fun openNewAddress() {
        Navigator.router().navigateTo(NavigationScreens.newAddressScreen(), false)
    }

    private fun setupViews() {
        binding.addressListToolbar.setTitle(R.string.address_title)
        binding.addressListToolbar.setNavigationClickListener { navigateBack() }

        // Used by the empty-state button; the toolbar button uses its own lambda with the same
        // effect.
        val addClickListener = View.OnClickListener { openNewAddress() }

        binding.addressListToolbar.addButton(ToolbarButton().apply {
            setIcon(R.drawable.ic_add_circle)
            setTitle(R.string.address_list_empty_button)
            setOnClick { openNewAddress() }
        })

        adapter = AddressAdapter(addresses)
        binding.addressListRecycler.adapter = adapter
        binding.addressListRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter reports item positions, and each of these three handlers resolves them
        // against addresses.
        adapter?.setOnSelectListener(::selectAddress)
        adapter?.setOnEditListener(::editAddress)
        adapter?.setOnDeleteListener(::showDeleteDialog)

        binding.addressEmptyNotify.setTexts(R.string.address_list_empty_title, R.string.address_list_empty_button)
        binding.addressEmptyNotify.setOnButtonClickListener(addClickListener)

        binding.addressRefresh.setColorSchemeColors(DeviceCapabilities.getAccentColors(context))
        // Pull-to-refresh loads with loadCache false, unlike the onStart load, which uses the
        // default true.
        binding.addressRefresh.setOnRefreshListener { loadAddresses(false) }
    }

    private fun showDeleteDialog(position: Int) {
        // The address name is formatted into the localized confirmation text shown in the dialog.
        val message = Navigator.getString(R.string.address_delete).format(addresses[position].name)

        AlertHelper.showAlert(this, message) {
            okButton {
                // The row is removed locally right after the delete command is issued, without
                // waiting for its result; a null id is sent as 0.
                deleteAddress(addresses[position].id ?: 0)
                // Removing from the list before notifyItemRemoved keeps the adapter's count
                // matching the list it reads.
                addresses.removeAt(position)
                adapter?.notifyItemRemoved(position)
                updateEmptyState()
            }
            negativeButton { }
        }
    }

    private fun editAddress(position: Int) {
        Navigator.router().navigateTo(NavigationScreens.addressScreen(addresses[position]), false)
    }

    private fun selectAddress(position: Int) = chooseAddress(addresses[position])

    private fun loadAddresses(loadCache: Boolean = true) {
        val command = GetAddressesCommand()
        val callback = DataRequest<AddressesResponse>()
        callback.attachView(this)
        // Progress is shown through this fragment's Loadable methods, since the callback is
        // attached to it.
        callback.setShowLoading(true)
        callback.onSuccess { response ->
            addresses.clear()
            // Clearing first makes a response replace the list rather than append to it. Null data
            // leaves the list empty, so the empty state shows.
            val data = response.data
            if (data != null) {
                addresses.addAll(data)
            }
            // A full refresh is used because the whole contents may have changed.
            adapter?.notifyDataSetChanged()
            updateEmptyState()
        }
        useCaseExecutor().execute(command, callback, loadCache)
    }

    private fun updateEmptyState() {
        if (addresses.isEmpty()) {
            ViewUtils.show(binding.addressEmptyNotify)
            ViewUtils.hide(binding.addressListRecycler)
        } else {
            ViewUtils.hide(binding.addressEmptyNotify)
            ViewUtils.show(binding.addressListRecycler)
        }
    }

    private fun setDeliveryDistrict(selectedDistrict: District) {
        // Mode and district are stored before the branch load so that update() and the load see
        // the new district. The old value is kept for rollback.
        LocationPreferences.pickupMode = PickupMode.DELIVERY
        val oldDistrict = LocationPreferences.district
        LocationPreferences.district = selectedDistrict

        updateView?.update()

        val request = DataRequest<BranchDataResponse>()
        // Every error restores the old district, but only NoInternetException also shows an alert.
        request.onError { error ->
            if (error is NoInternetException) {
                AlertHelper.showAlert(this, R.string.error_loading, chooseDialog = LoadErrorDialog::configureDialog)
            }
            // Loading the branch failed, so the previous district is restored
            LocationPreferences.district = oldDistrict
            getUpdateView()?.update()
        }
        request.onSuccess { response ->
            getUpdateView()?.update()
            mainActivity?.onBranchChanged()

            // If applyBranchData returns true, the basket opens in the main menu; otherwise the
            // screen just closes.
            if (sessionHelper.applyBranchData(context, response)) {
                mainMenuFragment?.let { it.open(MenuTypeItem.BASKET, true) }
            } else {
                navigateBack()
            }
        }
        // The "AddressesList" tag matches cancelRequests in onDestroyView, so a pending branch
        // load is cancelled with the view.
        branchUseCase.loadBranchData(request, "AddressesList")

    }

    fun getUpdateView(): UpdateView? {
        return updateView
    }

    /**
     * Lets other code force a reload that uses loadCache false.
     */
    fun reloadAddresses() {
        loadAddresses(false)
    }

    override fun showProgress() {
        // While the swipe spinner is active it already signals loading, so the overlay progress
        // view is skipped.
        if (!binding.addressRefresh.isRefreshing) {
            ViewUtils.show(binding.addressProgressView.root)
        }
    }

    override fun hideProgress() {
        // Also stops the swipe spinner, so both indicators end when loading finishes.
        if (binding.addressRefresh.isRefreshing) {
            binding.addressRefresh.isRefreshing = false
        }

        ViewUtils.hide(binding.addressProgressView.root)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AddressListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        branchUseCase.cancelRequests("AddressesList")
    }

    override fun onStart() {
        super.onStart()
        // The first start loads with the cached option; later starts with a non-empty list keep
        // what is shown.
        if (addresses.isEmpty()) {
            loadAddresses()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement UpdateView, or this cast throws ClassCastException.
        updateView = activity as UpdateView
        setupViews()
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    companion object Factory {
        fun create(): AddressListFragment {
            return AddressListFragment()
        }
    }
}
