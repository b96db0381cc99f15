package com.norneno.domain.request

/** A unit of work that the executor runs off the main thread; its result may be cached by key. */
interface Command<T> {
    fun execute(): T

    fun getCacheKey(): String? = null
}
