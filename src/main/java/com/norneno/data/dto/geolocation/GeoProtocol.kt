/*
 * Describes a geocoder endpoint and builds its request bodies. Each query starts from a copy of
 * the configured constant fields. It then adds the caller's values under the field names that the
 * configuration gives.
 */
package com.norneno.data.dto.geolocation

import com.google.gson.JsonObject

/** How to call a geocoder (search or reverse) and read its answer. */
class GeoProtocol(
    var url: String? = null,
    var method: String? = null,
    var headers: Map<String, String>? = null,
    var fields: GeoFields? = null,
    var response: GeoResponse? = null
) {

    fun buildSearchQuery(query: String): JsonObject = constants().apply {
        // With no query field name configured, the text is not added.
        fields?.query?.let { addProperty(it, query) }
    }

    fun buildReverseQuery(latitude: Double, longitude: Double): JsonObject = constants().apply {
        // Coordinates are sent as text; for example, 55.75 becomes "55.75".
        fields?.latitude?.let { addProperty(it, latitude.toString()) }
        fields?.longitude?.let { addProperty(it, longitude.toString()) }
    }

    /**
     * The deep copy keeps added properties out of the shared template.
     */
    private fun constants(): JsonObject = fields?.constants?.deepCopy() ?: JsonObject()
}
