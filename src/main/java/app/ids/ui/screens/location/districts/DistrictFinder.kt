package app.ids.ui.screens.location.districts

import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.LocationModel

/** Maps districts to list items and finds them by item id. */
object DistrictFinder {
    fun toItem(district: District): LocationModel = LocationModel(district.id.toString(), district.name)

    fun findDistrict(modelId: String, districts: List<District>?): District? =
        districts?.firstOrNull { it.id.toString() == modelId }
}
