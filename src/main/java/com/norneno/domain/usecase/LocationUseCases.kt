/*
 * Wraps the location commands for screens. Locations are loaded, optionally served from cache
 * first. The chosen location is sent, and the returned settings are stored. The current address
 * and cached answers are cleared when the location changes.
 */
package com.norneno.domain.usecase

import app.location.AppSettingsHolder
import app.location.AppState
import com.norneno.data.dto.address.Address
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.services.LocationsService
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.executor.UseCaseExecutor
import com.norneno.domain.request.Command
import com.norneno.domain.request.LocationParams
import com.norneno.domain.request.LocationsCommand
import com.norneno.domain.request.UnregisterAppCommand
import javax.inject.Inject

/** Loads the locations, sends the chosen one to the server and resets what depended on the old one. */
class LocationUseCases @Inject constructor(
        private val executor: UseCaseExecutor,
        private val service: LocationsService
) {

    fun fetchLocations(params: LocationParams, request: DataRequest<LocationsResponse>, loadCache: Boolean) {
        // With loadCache, a cached list for the same language arrives before the fresh one.
        executor.execute(LocationsCommand(service, params), request, loadCache)
    }

    fun sendLocation(command: UnregisterAppCommand, request: DataRequest<SendStaticResponse>) {
        // Wraps the command so the returned settings are stored on the worker thread before
        // success reaches the request. The wrapper has no cache key, so its answer is never
        // cached.
        val storing = object : Command<SendStaticResponse> {
            override fun execute(): SendStaticResponse = command.execute().also {
                // Setting this also writes the settings to the "settings_pref" file.
                AppSettingsHolder.instance.regionalSettings = it.data
            }
        }
        executor.execute(storing, request)
    }

    fun clearSelection(force: Boolean) {
        // A forced clear always empties the address. Otherwise, only an address lacking a street
        // or house is replaced.
        if (force || !AppState.getAddress().isComplete()) {
            AppState.setCurrentAddress(Address())
        }
    }

    fun updateLocation(keepAddress: Boolean) {
        // Drops every cached answer, so later calls fetch fresh results for the new location.
        UseCaseExecutor.clearCache()
        if (!keepAddress) clearSelection(true)
    }
}
