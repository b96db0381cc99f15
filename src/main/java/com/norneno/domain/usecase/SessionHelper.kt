/*
 * Holds the last loaded branch in a companion field shared by all instances, and ends the session.
 */
package com.norneno.domain.usecase

import android.content.Context
import app.location.AppState
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.executor.UseCaseExecutor
import javax.inject.Inject

/** Keeps the loaded branch and ends the session. */
class SessionHelper @Inject constructor() {

    fun applyBranchData(context: Context?, response: BranchDataResponse): Boolean {
        branch = response
        // Stores the branch even when it has no categories, but returns true only when it has
        // some.
        return !response.data?.categories.isNullOrEmpty()
    }

    fun clearSession() {
        // This also removes the stored client.
        AppState.preferences.setSessionId(null)
        branch = null
        // Cleared so that no cached answer outlives the session.
        UseCaseExecutor.clearCache()
    }

    companion object {
        var branch: BranchDataResponse? = null
            private set
    }
}
