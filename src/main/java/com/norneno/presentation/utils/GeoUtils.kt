/*
 * Finds the district that contains a point by even-odd ray casting, and turns a point into a
 * readable address with the platform Geocoder.
 */
package com.norneno.presentation.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import com.norneno.data.dto.locations.District
import java.io.IOException

/** District lookup by point and reverse geocoding. */
object GeoUtils {

    /** The first district whose polygon (points as [lat, lng]) contains [latLng]. */
    fun findDistrict(latLng: LatLng, districts: List<District>?): District? =
        districts?.firstOrNull { contains(it.polygon, latLng) }

    @Suppress("DEPRECATION")
    fun getAddress(context: Context?, point: LatLng): Address? {
        // Returns null when no context is given or the device has no geocoder.
        if (context == null || !Geocoder.isPresent()) return null
        return try {
            // Asks for one result; I/O errors and invalid coordinates give null.
            Geocoder(context).getFromLocation(point.latitude, point.longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun formatAddress(address: Address?): String {
        if (address == null) return ""
        // All address lines joined with ", "; without lines, the street and feature name joined
        // with a space; a null address gives "".
        val lines = (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }
        if (lines.isNotEmpty()) return lines.joinToString(", ")
        return listOfNotNull(address.thoroughfare, address.featureName).joinToString(" ")
    }

    private fun contains(polygon: List<List<Double>>?, point: LatLng): Boolean {
        // Vertices with fewer than two numbers are dropped, each read as latitude then longitude;
        // fewer than three left means outside.
        val vertices = polygon?.filter { it.size >= 2 } ?: return false
        if (vertices.size < 3) return false
        var inside = false
        var j = vertices.size - 1
        for (i in vertices.indices) {
            val (latI, lngI) = vertices[i]
            val (latJ, lngJ) = vertices[j]
            // The edge crosses the point's latitude, which also means latI differs from latJ, so
            // the division is defined. A crossing east of the point flips inside, and an odd count
            // means inside.
            if ((latI > point.latitude) != (latJ > point.latitude) &&
                point.longitude < (lngJ - lngI) * (point.latitude - latI) / (latJ - latI) + lngI
            ) {
                inside = !inside
            }
            // j trails i, so each (j, i) pair is an edge, and the first pair closes the polygon
            // from the last vertex.
            j = i
        }
        return inside
    }
}
