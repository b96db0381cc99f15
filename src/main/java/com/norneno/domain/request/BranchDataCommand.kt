/*
 * Fetches a branch's data synchronously on the executor's thread and turns a failed answer into an
 * exception.
 */
package com.norneno.domain.request

import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.exception.UnknownException

/** Loads the data of the branch that serves a district or a pickup address. */
class BranchDataCommand(private val branchId: Int, private val districtId: Int?, private val pickupId: Int?)
    : BaseCommand<BranchDataResponse>(BranchDataResponse::class.java) {

    /**
     * Null ids print as "null"; for example, branch 3, district 7 and no pickup give
     * "BranchData_3_7_null".
     */
    override fun getCacheKey(): String = "BranchData_${branchId}_${districtId}_$pickupId"

    override fun execute(): BranchDataResponse {
        // An empty body throws NullPointerException, which reaches the request's error block.
        val response = getApi().getBranchData(branchId, districtId, pickupId)
                .execute()
                .body()!!

        if (!response.isSuccess) {
            // Without an error code, the message is "0".
            throw UnknownException(response.error?.code?.toString() ?: "0")
        }
        return response
    }
}
