package com.norneno.presentation.base.navigation

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Hands a screen's result to whoever listens for [key] on the same fragment manager.
 */
object NavigationHelper {
    const val VALUE = "value"

    fun setResult(fragment: Fragment, key: String, value: Any) {
        fragment.parentFragmentManager.setFragmentResult(key, bundleOf(VALUE to value))
    }
}
