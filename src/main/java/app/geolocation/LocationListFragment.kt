/*
 * Shows a list of locations handed over through a shared static list and returns the picked id to
 * the caller under a request key. newInstance fills both the companion list and the argument
 * bundle, and onViewCreated reads them to build the toolbar, the list and a search button. A click
 * goes to selectLocation. That method either hands the id back and goes back, or, when district
 * updating is asked for and the id matches a district of the saved city, it stores that district
 * and loads branch data. If that load fails, the earlier district is restored.
 */
package app.geolocation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.list.LoadErrorDialog
import app.ids.ui.base.fragment.BaseFragment2
import app.binding.FragmentLocationListBinding
import app.ids.ui.screens.location.districts.DistrictFinder
import app.location.LocationPreferences
import app.utils.AlertHelper
import app.ids.util.Navigator
import app.ids.util.ViewUtils
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.LocationModel
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.usecase.BranchUseCase
import com.norneno.presentation.base.navigation.NavigationHelper
import com.norneno.presentation.base.view.toolbar.ToolbarButton
import com.norneno.presentation.feature.menu.view.UpdateView
import javax.inject.Inject
import ru.NorneNo.KurganLunVan.R

class LocationListFragment : BaseFragment2() {
    @Inject
    lateinit var branchUseCase: BranchUseCase

    /**
     * Set in onCreateView and cleared in onDestroy; requireBinding throws if it is used before
     * inflation or after clearing.
     */
    private var binding: FragmentLocationListBinding? = null

    var menuView: UpdateView? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLocationListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun inject(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same tag that applyDistrict passes to loadBranchData, so a branch load that is
        // still pending is cancelled along with the view.
        branchUseCase.cancelRequests("location_list")
    }

    private fun requireBinding() = binding!!


    /**
     * The district is stored before the request so that menuView.update shows the choice at once;
     * previousDistrict is kept so that onError can undo it.
     */
    private fun applyDistrict(key: String, district: District) {
        LocationPreferences.pickupMode = PickupMode.DELIVERY

        val previousDistrict = LocationPreferences.district
        LocationPreferences.district = district
        menuView?.update()

        ViewUtils.show(requireBinding().locationListProgress.root)

        val request = DataRequest<BranchDataResponse>()
        request.onError {
            if (it is NoInternetException) {
                AlertHelper.showAlert(this, R.string.error_loading, chooseDialog = LoadErrorDialog::configureDialog)
            }

            // Any error puts the earlier district back and refreshes the menu; the alert appears
            // only for NoInternetException.
            LocationPreferences.district = previousDistrict
            menuView?.update()

            ViewUtils.hide(requireBinding().locationListProgress.root)
            Navigator.router().goBack()
        }
        request.onSuccess {
            ViewUtils.hide(requireBinding().locationListProgress.root)

            mainActivity?.let { it.onBranchChanged() }

            // Here the caller receives Boolean true under the key, whereas selectLocation sends
            // the chosen id string under the same key.
            NavigationHelper.setResult(this, key, true)

            // If applyBranchData returns true, the basket opens; otherwise the user is sent back.
            if (sessionHelper.applyBranchData(this.context, it)) {
                mainMenuFragment?.let { it.open(MenuTypeItem.BASKET, true) }
            } else {
                Navigator.router().goBack()
            }
        }

        branchUseCase.loadBranchData(request, "location_list")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the hosting activity does not implement
        // UpdateView.
        menuView = activity as UpdateView

        val title = arguments?.getString("location_title") ?: ""
        val items = cachedLocations
        requireBinding().locationListToolbar.setTitle(title)
        requireBinding().locationListToolbar.setNavigationClickListener {
            Navigator.router().goBack()
        }

        // With an empty shared list, only the title and back navigation are set up: no items,
        // click handler or search button.
        if (items.isEmpty()) {
            return
        }

        requireBinding().locationList.setItems(items)
        requireBinding().locationList.setOnLocationClickListener {
            selectLocation(it)
        }
        requireBinding().locationList.showList()

        // The toolbar is hidden while search is open and shown again when it closes.
        requireBinding().locationList.setOnSearchToggleListener {
            if (it) {
                ViewUtils.makeInvisible(requireBinding().locationListToolbar)
            } else {
                ViewUtils.show(requireBinding().locationListToolbar)
            }
        }

        val button = ToolbarButton()
        button.setIcon(R.drawable.ic_action_search)
        button.setTitle(R.string.search_title)
        button.setOnClick { requireBinding().locationList.setSearchVisible(true) }
        requireBinding().locationListToolbar.addButton(button)
    }

    private fun selectLocation(modelId: String?) {
        // The shared list is emptied first, so a recreated instance of this fragment would reach
        // the early return in onViewCreated.
        cachedLocations.clear()

        val key = arguments?.getString("location_key")
        // A missing id or request key ends the screen without any result.
        if (modelId == null || key == null) {
            Navigator.router().goBack()
        } else {
            val updateDistrict = arguments?.getBoolean("update_district") ?: false
            // The district path is taken only when update_district is true and findDistrict
            // returns a match. For example, a flag of true with an id matching no district of the
            // saved city falls through and returns the plain id.
            if (updateDistrict) {
                val city = LocationPreferences.city
                val district = DistrictFinder.findDistrict(modelId, city?.districts)
                if (district != null) {
                    applyDistrict(key, district)
                    return
                }
            }

            NavigationHelper.setResult(this, key, modelId)
            Navigator.router().goBack()
        }
    }

    companion object {
        /**
         * This list is process-wide and shared by all instances, and it is not saved in the
         * bundle; each newInstance call replaces its content.
         */
        private val cachedLocations: MutableList<LocationModel> = ArrayList()

        fun newInstance(
            title: String,
            list: ArrayList<LocationModel>?,
            requestKey: String,
            updateDistrict: Boolean
        ): LocationListFragment {
            val bundle = Bundle()
            bundle.putString("location_title", title)
            bundle.putString("location_key", requestKey)
            bundle.putBoolean("update_district", updateDistrict)

            // A null list leaves it empty, which makes onViewCreated skip the list setup.
            cachedLocations.clear()

            list?.let { cachedLocations.addAll(it) }

            val fragment = LocationListFragment()
            fragment.arguments = bundle

            return fragment
        }

    }
}
