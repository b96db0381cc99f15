/*
 * A base for server commands, with helpers for the API and for cache keys.
 */
package com.norneno.domain.request

import app.core.data.remote.api.Api
import app.core.data.remote.api.ApiProvider
import app.location.AppState
import app.location.LocationPreferences

/** A command that calls the platform server through [Api]. */
abstract class BaseCommand<T>(val resultClass: Class<T>) : Command<T> {

    protected fun getApi(): Api = ApiProvider.instance.getApi()

    /**
     * By default, every instance of a subclass shares one cache entry. Subclasses with parameters
     * override this.
     */
    override fun getCacheKey(): String = javaClass.simpleName

    /**
     * Scopes the cache by the chosen city id.
     */
    protected fun cacheScope(): String = LocationPreferences.cityId.toString()

    protected fun cacheSuffix(): String = AppState.preferences.getCacheSuffix()

    protected fun timeValue(): Long = System.currentTimeMillis()
}
