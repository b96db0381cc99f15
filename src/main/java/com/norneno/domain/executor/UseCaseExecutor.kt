/*
 * Runs commands on a pool of daemon threads shared by every instance. Non-null results go into a
 * shared cache under the command's key. Each outcome is posted to the main looper, where the
 * request decides whether to deliver it.
 */
package com.norneno.domain.executor

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.norneno.domain.data.request.DataRequest
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.exception.SessionNotFountException
import com.norneno.domain.request.Command
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/** Runs commands on a background thread and completes their requests on the main thread. */
@Singleton
class UseCaseExecutor private constructor(private val owner: Fragment?) {
    @Inject constructor() : this(null)

    /** This executor for [fragment]'s screen: the requests it runs end with the screen. */
    fun endingWith(fragment: Fragment) = UseCaseExecutor(fragment)

    fun <T> execute(command: Command<T>, request: DataRequest<T>? = null, loadCache: Boolean = false) {
        // Binds the request to this executor's fragment, so a late answer is dropped once that
        // screen is gone.
        owner?.let { request?.endWith(it) }
        val key = command.getCacheKey()
        @Suppress("UNCHECKED_CAST")
        val cached = if (loadCache && key != null) cache[key] as T? else null
        // A cache hit is delivered at once on the calling thread, and the command still runs. The
        // request may therefore succeed twice: first with the cached result, then with the fresh
        // one. Without a hit, progress is shown instead.
        if (cached != null) request?.success(cached) else request?.start()

        background.execute {
            val outcome: Result<T> = try {
                // Results are cached even when loadCache is false, so a later cached call can use
                // them.
                Result.success(command.execute().also { if (key != null && it != null) cache[key] = it })
            } catch (e: SessionNotFountException) {
                // Caught before the IOException branch, so it is never wrapped in
                // NoInternetException.
                Result.failure(e)
            } catch (e: IOException) {
                Result.failure(NoInternetException(e))
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // With no request, the command still runs and fills the cache.
            if (request != null) {
                Handler(Looper.getMainLooper()).post { outcome.fold(request::success, request::error) }
            }
        }
    }

    companion object {
        private val cache = ConcurrentHashMap<String, Any>()
        /**
         * Daemon threads do not keep the process alive.
         */
        private val background = Executors.newCachedThreadPool { Thread(it, "UseCaseExecutor").apply { isDaemon = true } }

        fun clearCache() {
            cache.clear()
        }
    }
}
