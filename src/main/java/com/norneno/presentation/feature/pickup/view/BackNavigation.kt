package com.norneno.presentation.feature.pickup.view

import app.ids.common.Navigator

// Handles the toolbar's navigation tap by going back one screen.
internal object BackNavigation : () -> Unit {
    override fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        Navigator.getInstance().back()
    }
}
