// Stands in for the geocoding service that the platform's geocoding protocol names: search by text, reverse by nearest point.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.cos

/** Searches a small list of addresses (street, house, lat, lng) by text and by nearest point. */
class Geocoder(private val entries: List<JsonObject>) {

    fun search(text: String, limit: Int): JsonArray {
        val tokens = normalize(text).split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        if (tokens.isEmpty()) return JsonArray()
        val found = entries.filter { entry ->
            val words = normalize(entry.get("street").asString + " " + entry.get("house").asString).split(' ')
            tokens.all { token -> words.any { it.startsWith(token) } }
        }
        return answer(found.take(limit))
    }

    fun reverse(lat: Double, lng: Double, limit: Int): JsonArray {
        val scale = cos(Math.toRadians(lat))
        val nearest = entries.filter { it.get("house").asString.isNotEmpty() }.sortedBy {
            val dLat = it.get("lat").asDouble - lat
            val dLng = (it.get("lng").asDouble - lng) * scale
            dLat * dLat + dLng * dLng
        }
        return answer(nearest.take(limit))
    }

    private fun answer(found: List<JsonObject>): JsonArray = JsonArray().apply {
        found.forEach { entry ->
            val street = entry.get("street").asString
            val house = entry.get("house").asString
            add(JsonObject().apply {
                addProperty("street", street)
                addProperty("house", house)
                addProperty("display", listOf(street, house).filter { it.isNotEmpty() }.joinToString(", "))
                addProperty("precision", if (house.isEmpty()) "street" else "exact")
                add("point", JsonObject().apply {
                    add("lat", entry.get("lat"))
                    add("lng", entry.get("lng"))
                })
            })
        }
    }

    private fun normalize(text: String): String = text.lowercase().replace('ё', 'е')
}
