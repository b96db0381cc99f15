/*
 * Checks a saved location against a LocationsResponse and writes the matching country, city,
 * district and pickup address objects into LocationPreferences. The check runs from the zone down
 * to the pickup address, and each level is looked up only in the list found at the level above.
 * Whenever no match is found, resetLocation raises a flag on the app settings. After the city is
 * accepted, the district and pickup address are checked independently, so a missing district does
 * not stop the pickup address check.
 */
package com.norneno.domain.menu

import app.location.AppSettingsHolder
import app.location.LocationPreferences
import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.ws.response.LocationsResponse

class LocationSelector(private val locations: LocationsResponse) {

    /**
     * An incomplete saved location is neither matched nor flagged for reset.
     */
    fun restoreLocation() {
        if (LocationPreferences.isLocationComplete) {
            selectCountry()
        }
    }

    private fun selectCountry() {
        val zone = LocationPreferences.zone
        // The country is matched by zone, not by id, and the first country with that zone wins. A
        // null countries list counts as no match.
        val country = locations.countries?.firstOrNull { it.zone == zone }

        if (country == null) {
            resetLocation()
            return
        }
        val cities = country.cityList
        if (cities.isNullOrEmpty()) {
            resetLocation()
            return
        }
        // The country is stored before the city is checked, so if the city step later resets, this
        // country stays in preferences.
        LocationPreferences.setCountry(country)
        selectCity(cities)
    }

    private fun selectCity(cityList: List<City>) {
        val cityId = LocationPreferences.cityId
        val city = cityList.firstOrNull { it.id == cityId }
        if (city == null) {
            resetLocation()
            return
        }

        val districts = city.districts
        // A city without districts is rejected only when the location uses districts alone.
        // Otherwise the city is still accepted and gets an empty list. Pickup addresses follow the
        // same rule with hasOnlyPickupAddresses.
        if (districts.isNullOrEmpty()) {
            if (LocationPreferences.hasOnlyDistricts) {
                resetLocation()
                return
            }
        }
        val pickupAddresses = city.pickupAddresses
        if (pickupAddresses.isNullOrEmpty()) {
            if (LocationPreferences.hasOnlyPickupAddresses) {
                resetLocation()
                return
            }
        }

        LocationPreferences.setCity(city)
        // orEmpty turns a null list into an empty one, so the lookups below find no match and flag
        // a reset instead of failing on null.
        selectDistrict(districts.orEmpty())
        selectPickupAddress(pickupAddresses.orEmpty())
    }

    private fun selectDistrict(districts: List<District>) {
        // The district step is skipped when the location uses pickup addresses only.
        if (LocationPreferences.hasOnlyPickupAddresses) return
        val districtId = LocationPreferences.districtId
        val district = districts.firstOrNull { it.id == districtId }
        if (district == null) {
            resetLocation()
            return
        }
        LocationPreferences.district = district
    }

    private fun selectPickupAddress(addresses: List<PickupAddress>) {
        // The pickup step is skipped when the location uses districts only.
        if (LocationPreferences.hasOnlyDistricts) return
        val pickupId = LocationPreferences.pickupAddressId
        val address = addresses.firstOrNull { it.id == pickupId }
        if (address == null) {
            resetLocation()
            return
        }
        LocationPreferences.pickupAddress = address
    }

    private fun resetLocation() {
        // This only sets the reset flag and clears nothing in LocationPreferences.
        AppSettingsHolder.instance.setLocationReset(true)
    }
}
