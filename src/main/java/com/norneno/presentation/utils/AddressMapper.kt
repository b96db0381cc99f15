/*
 * Reads Gson JSON from a GeoResponse by the dot paths of a GeoProtocol. extractItems finds the
 * result array, which is the root itself when no items path is set; extractValue reads one
 * primitive from an item as a string. Both walk the JSON with the same path walker.
 */
package com.norneno.presentation.utils

import app.location.GeoPreferences
import com.norneno.data.dto.geolocation.GeoProtocol
import com.norneno.data.ws.response.GeoResponse
import com.google.gson.JsonElement

/** Reads a geocoder's answer by the dot paths that the search protocol names. */
object AddressMapper {

    /**
     * The default protocol is read from GeoPreferences on every call; the result is null when
     * there is no data, the path is missing or the node is not an array.
     */
    fun extractItems(res: GeoResponse, protocol: GeoProtocol? = GeoPreferences.getSearchProtocol()): List<JsonElement>? {
        val root = res.data ?: return null
        val items = protocol?.response?.items
        val found = if (items.isNullOrEmpty()) root else find(items, root)
        return if (found != null && found.isJsonArray) found.asJsonArray.toList() else null
    }

    fun extractValue(path: String?, item: JsonElement): Any? {
        if (path == null) return null
        val value = find(path, item)
        // Objects and arrays give null; numbers and booleans come back as strings.
        return if (value != null && value.isJsonPrimitive) value.asString else null
    }

    private fun find(path: String, root: JsonElement): JsonElement? =
            path.split('.').fold(root as JsonElement?) { node, key ->
                when {
                    node == null || node.isJsonNull -> null
                    node.isJsonObject -> node.asJsonObject.get(key)
                    // A numeric key indexes an array, so "results.0.name" takes the first element;
                    // a key that is not a number, or an index past the end, gives null.
                    node.isJsonArray -> key.toIntOrNull()?.let { i -> node.asJsonArray.takeIf { i < it.size() }?.get(i) }
                    else -> null
                }
            }
}
