package com.norneno.presentation.base.navigation

import androidx.fragment.app.Fragment

/**
 * A screen the router can open: it creates the screen's fragment.
 */
fun interface Screen {
    fun create(): Fragment
}
