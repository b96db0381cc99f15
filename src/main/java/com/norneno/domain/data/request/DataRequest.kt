package com.norneno.domain.data.request

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norneno.presentation.base.view.Loadable

/** Callbacks of one request; the executor completes it on the main thread unless it was cancelled or its screen is gone. */
open class DataRequest<T> {
    private var successBlock: ((T) -> Unit)? = null
    private var errorBlock: ((Throwable) -> Unit)? = null
    private var view: Loadable? = null
    private var owner: Fragment? = null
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

    /** Shows progress on [view]; the answer is dropped once [view], or the fragment showing it, is gone. */
    fun attachView(view: Loadable) {
        this.view = view
        endWith(view as? Fragment ?: FragmentManager.findFragment<Fragment>(view as View))
    }

    /** Drops the answer once [fragment] is no longer added. */
    internal fun endWith(fragment: Fragment) {
        owner = fragment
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
        if (isCancelled || owner?.isAdded == false) return
        view?.hideProgress()
        successBlock?.invoke(result)
    }

    internal fun error(throwable: Throwable) {
        if (isCancelled || owner?.isAdded == false) return
        view?.hideProgress()
        errorBlock?.invoke(throwable)
    }
}
