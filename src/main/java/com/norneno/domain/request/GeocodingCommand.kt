/*
 * Builds geocoding search and reverse requests from GeoPreferences settings, runs them
 * synchronously and wraps the returned JSON in a GeoResponse. The factory decides whether the
 * query JSON goes in the query map or the second map passed to geocode. The unused slot gets an
 * empty object.
 */
package com.norneno.domain.request

import app.location.GeoPreferences
import com.norneno.data.ws.response.GeoResponse
import com.norneno.presentation.utils.QueryUtils
import com.google.gson.JsonObject

class GeocodingCommand(
        private val path: String?,
        private val query: JsonObject,
        private val headers: Map<String, String>?,
        private val mapObject: JsonObject
) : ResponseCommand<GeoResponse>(GeoResponse::class.java) {

    override fun execute(): GeoResponse {
        // The double-bang throws when the call yields no body, so a missing response fails loudly
        // instead of producing an empty GeoResponse.
        val jsonElement = api()
                .geocode(path, QueryUtils.toMap(query), headers, QueryUtils.toMap(mapObject))
                .execute()
                .body()!!
        return GeoResponse(jsonElement)
    }

    companion object Factory {
        // A "post" protocol sends the query in the body instead of the URL
        fun createSearch(query: JsonObject): GeocodingCommand {
            val geocodingProtocolData = GeoPreferences.getData()
            // Null protocol data, a missing search section or any method other than "post" falls
            // to the else branch.
            return when (geocodingProtocolData?.search?.method) {
                "post" -> GeocodingCommand(GeoPreferences.getSearchUrl(), JsonObject(),
                        GeoPreferences.getSearchHeaders(), query)
                else -> GeocodingCommand(GeoPreferences.getSearchUrl(), query,
                        GeoPreferences.getSearchHeaders(), JsonObject())
            }
        }

        fun createReverse(query: JsonObject): GeocodingCommand {
            val geocodingProtocolData = GeoPreferences.getData()
            // Same choice as createSearch, keyed on the reverse section.
            return when (geocodingProtocolData?.reverse?.method) {
                "post" -> GeocodingCommand(GeoPreferences.getReverseUrl(), JsonObject(),
                        GeoPreferences.getReverseHeaders(), query)
                else -> GeocodingCommand(GeoPreferences.getReverseUrl(), query,
                        GeoPreferences.getReverseHeaders(), JsonObject())
            }
        }
    }
}
