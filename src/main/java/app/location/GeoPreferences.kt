/*
 * Stores geocoding protocol data in the "geo_pref" preference store and keeps an in-memory copy
 * for quick reads. setData updates both the copy and the stored JSON, and getData reads the copy
 * before falling back to storage. The reverse and search getters each read one branch of that
 * data, returning null when any link in the chain is missing.
 */
package app.location

import com.norneno.data.dto.geolocation.GeoProtocol
import com.norneno.data.dto.geolocation.GeoResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.google.gson.JsonObject

object GeoPreferences : BasePreferences() {
    private var cachedData: GeocodingProtocolResponse.Data? = null

    override fun getPreferencesName(): String = "geo_pref"

    fun setData(data: GeocodingProtocolResponse.Data?) {
        cachedData = data
        // Storing the JSON lets getData recover the data once the in-memory copy is gone.
        putString("KEY_1", toJson(data))
    }

    fun getData(): GeocodingProtocolResponse.Data? {
        // When the copy is null, the stored JSON is parsed again on every call, because the result
        // is not saved back.
        return cachedData ?: getObject("KEY_1", GeocodingProtocolResponse.Data::class.java)
    }

    fun getReverseProtocol(): GeoProtocol? = getData()?.reverse

    fun getReverseUrl(): String? = getReverseProtocol()?.url

    fun getReverseHeaders(): Map<String, String>? = getReverseProtocol()?.headers

    fun getReverseResponse(): GeoResponse? = getReverseProtocol()?.response

    fun getReverseConstants(): JsonObject? = getReverseProtocol()?.fields?.constants

    fun getSearchProtocol(): GeoProtocol? = getData()?.search

    fun getSearchUrl(): String? = getSearchProtocol()?.url

    fun getSearchHeaders(): Map<String, String>? = getSearchProtocol()?.headers

    fun getSearchResponse(): GeoResponse? = getSearchProtocol()?.response

    fun getSearchConstants(): JsonObject? = getSearchProtocol()?.fields?.constants
}
