/*
 * Decides whether the current delivery or pickup choice is enough to go on. It returns true when
 * it is; otherwise it shows an alert whose OK button opens the screen where the missing choice is
 * made. In delivery mode, geo mode or a call from the captain address path requires a complete
 * address, and otherwise a selected district is enough. In pickup mode, a pickup address with an
 * id is required. It only reads the shared location state.
 */
package com.norneno.domain.menu

import android.content.Context
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import app.ids.ui.base.dialog.okButton
import app.ids.ui.screens.location.districts.DistrictFinder
import app.ids.util.Navigator
import app.utils.AlertHelper
import com.norneno.presentation.base.navigation.NavigationScreens
import ru.NorneNo.KurganLunVan.R

/**
 * Проверяет валидность доставочного/самовывозного адреса
 */

object AddressValidator {
    fun checkDeliveryAddress(context:Context, fromCaptainAddress:Boolean = false): Boolean {
        return if (LocationPreferences.isDeliveryMode) {
            // For example, with geo mode off and fromCaptainAddress false, only the district is
            // checked, even if the address is incomplete.
            if (needNewAddressSelection(fromCaptainAddress)) {
                if (AppState.getAddress().isComplete()) {
                    true
                } else {
                    showAddressSelectionAlert(context)
                    false
                }
            } else {
                if (LocationPreferences.district == null) {
                    showDistrictSelectionAlert(context)
                    false
                } else {
                    true
                }
            }
        } else {
            // Both the pickup address and its id must be non-null.
            if (LocationPreferences.pickupAddress != null && LocationPreferences.pickupAddress?.id != null) {
                true
            } else {
                showPickupAddressAlert(context)
                false
            }
        }
    }

    private fun showAddressSelectionAlert(context: Context) {
        AlertHelper.showAlert(context, R.string.address_is_not_complete) {
            okButton {
                Navigator.router().navigateTo(NavigationScreens.main(), false)
            }
        }
    }

    private fun showDistrictSelectionAlert(context: Context) {
        AlertHelper.showAlert(context, R.string.district_not_selected) {
            okButton {
                // The city's districts are mapped to list items. With no city or no districts, an
                // empty list is passed to the screen.
                val districts = ArrayList(
                    LocationPreferences.city?.districts?.map { district -> DistrictFinder.toItem(district) } ?: emptyList()
                )
                Navigator.router().navigateTo(
                    NavigationScreens.districts(
                        Navigator.getString(R.string.location_districts),
                        districts,
                        "REQUEST_DISTRICT",
                        true
                    ), false
                )
            }

        }
    }

    private fun showPickupAddressAlert(context: Context) {
        AlertHelper.showAlert(context, R.string.pickup_not_selected) {
            okButton {
                Navigator.router().navigateTo(NavigationScreens.pickup(), false)
            }
        }
    }

    private fun needNewAddressSelection(fromCaptainAddress: Boolean): Boolean =
        AppSettingsHolder.instance.isGeoModeEnabled || fromCaptainAddress

}
