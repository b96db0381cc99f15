package com.norneno.presentation.feature.menu.view

/**
 * The host refreshes its menu and header after the location or the user changed.
 */
interface UpdateView {
    fun update()
}
