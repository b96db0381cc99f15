package com.norneno.domain.menu

import android.content.Context
import app.location.AppSettingsHolder
import app.location.AppState
import app.location.LocationPreferences
import app.ids.ui.base.dialog.okButton
import app.ids.ui.screens.location.districts.DistrictFinder
import app.ids.util.getString
import app.ids.util.router
import app.ids.util.showAlert
import com.norneno.presentation.base.navigation.NavigationScreens
import ru.NorneNo.KurganLunVan.R

/**
 * Проверяет валидность доставочного/самовывозного адреса
 */

object AddressValidator {
    fun checkDeliveryAddress(context:Context, fromCaptainAddress:Boolean = false): Boolean {
        return if (LocationPreferences.isDeliveryMode()) {
            if (needNewAddressSelection(fromCaptainAddress)) {
                if (AppState.getAddress().isComplete()) {
                    true
                } else {
                    showAddressSelectionAlert(context)
                    false
                }
            } else {
                if (LocationPreferences.getDistrict() == null) {
                    showDistrictSelectionAlert(context)
                    false
                } else {
                    true
                }
            }
        } else {
            if (LocationPreferences.getPickupAddress() != null && LocationPreferences.getPickupAddress()?.id != null) {
                true
            } else {
                showPickupAddressAlert(context)
                false
            }
        }
    }

    private fun showAddressSelectionAlert(context: Context) {
        context.showAlert(R.string.address_is_not_complete) {
            okButton {
                router().navigateTo(NavigationScreens.main(), false)
            }
        }
    }

    private fun showDistrictSelectionAlert(context: Context) {
        context.showAlert(R.string.district_not_selected) {
            okButton {
                val districts = ArrayList(
                    LocationPreferences.getCity()?.districts?.map { district -> DistrictFinder.toItem(district) } ?: emptyList()
                )
                router().navigateTo(
                    NavigationScreens.districts(
                        getString(R.string.location_districts),
                        districts,
                        "REQUEST_DISTRICT",
                        true
                    ), false
                )
            }

        }
    }

    private fun showPickupAddressAlert(context: Context) {
        context.showAlert(R.string.pickup_not_selected) {
            okButton {
                router().navigateTo(NavigationScreens.pickup(), false)
            }
        }
    }

    private fun needNewAddressSelection(fromCaptainAddress: Boolean): Boolean =
        AppSettingsHolder.isPhoneMaskEnabled() || fromCaptainAddress

}
