/*
 * Picks the branch-data command for the stored location and runs it. Each request is remembered
 * under a caller tag, so a screen can cancel its requests together.
 */
package com.norneno.domain.usecase

import app.location.LocationPreferences
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.executor.UseCaseExecutor
import com.norneno.domain.request.BranchDataCommand
import javax.inject.Inject

/** Loads the branch data of the chosen district or pickup address; requests are grouped by tag for cancelling. */
class BranchUseCase @Inject constructor(private val executor: UseCaseExecutor) {
    private val requests = HashMap<String, MutableList<DataRequest<*>>>()

    fun loadBranchData(request: DataRequest<BranchDataResponse>, tag: String) {
        // Requests stay listed until their tag is cancelled, even after they finish.
        requests.getOrPut(tag) { ArrayList() }.add(request)
        val location = LocationPreferences
        // In pickup mode the district is left out; otherwise the pickup address is left out.
        val command = if (location.isPickupMode) {
            BranchDataCommand(location.branchId, null, location.pickupAddressId)
        } else {
            BranchDataCommand(location.branchId, location.districtId, null)
        }
        executor.execute(command, request)
    }

    fun cancelRequests(tag: String) {
        // Cancelled requests drop any answer still on its way, and the tag's list is forgotten.
        requests.remove(tag)?.forEach { it.cancel() }
    }
}
