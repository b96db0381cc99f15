package com.norneno.presentation.base.view

/**
 * A view that shows progress while a request runs.
 */
interface Loadable {
    fun showProgress()
    fun hideProgress()
}
