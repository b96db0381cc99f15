/*
 * Factories for the router's screens. Each returns a Screen whose create builds a new fragment
 * with the given arguments, so nothing is constructed until the router asks.
 */
package com.norneno.presentation.base.navigation

import app.geolocation.LocationListFragment
import app.ids.ui.feature.addressform.AddressFormFragment
import app.ids.ui.feature.addressform.model.AddressMode
import app.ids.ui.feature.map.MapPointFragment
import com.norneno.data.dto.address.Address
import com.norneno.data.dto.geolocation.GeoCoordinates
import com.norneno.data.dto.locations.LocationModel
import pickup.address.PickupAddressFragment
import pickup.address.PickupMapFragment
import ru.NorneNo.KurganLunVan.MainMenuFragment
import search.location.screen.SearchLocationFragment

/**
 * The screens that the router opens.
 */
object NavigationScreens {
    fun main() = Screen { MainMenuFragment() }

    /**
     * The list, request key and update flag go to the fragment's newInstance unchanged.
     */
    fun districts(title: String, districts: ArrayList<LocationModel>, requestKey: String, updateDistrict: Boolean) =
        Screen { LocationListFragment.newInstance(title, districts, requestKey, updateDistrict) }

    fun pickup() = Screen { PickupAddressFragment.create() }

    fun pickupButtonScreen() = Screen { PickupMapFragment.create() }

    fun newAddressScreen() = Screen { SearchLocationFragment.newInstance() }

    /**
     * The address defaults to null.
     */
    fun mapScreen(coordinates: GeoCoordinates?, mode: AddressMode, address: Address? = null) =
        Screen { MapPointFragment.newInstance(coordinates, mode, address) }

    fun addressScreen(address: Address) = Screen { AddressFormFragment.newInstance(address) }
}
