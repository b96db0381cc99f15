package com.norneno.domain.data.request

import com.norneno.presentation.base.view.Loadable

/** Callbacks of one request; the executor completes it on the main thread unless it was cancelled. */
open class DataRequest<T> {
    private var successBlock: ((T) -> Unit)? = null
    private var errorBlock: ((Throwable) -> Unit)? = null
    private var view: Loadable? = null
    private var showLoading = true

    @Volatile
    var isCancelled = false
        private set

    fun onSuccess(block: (T) -> Unit) {
        successBlock = block
    }

    fun onError(block: (Throwable) -> Unit) {
        errorBlock = block
    }

    fun attachView(view: Loadable) {
        this.view = view
    }

    fun setShowLoading(show: Boolean) {
        showLoading = show
    }

    fun cancel() {
        isCancelled = true
        view = null
    }

    internal fun start() {
        if (showLoading && !isCancelled) view?.showProgress()
    }

    internal fun success(result: T) {
        if (isCancelled) return
        view?.hideProgress()
        successBlock?.invoke(result)
    }

    internal fun error(throwable: Throwable) {
        if (isCancelled) return
        view?.hideProgress()
        errorBlock?.invoke(throwable)
    }
}
