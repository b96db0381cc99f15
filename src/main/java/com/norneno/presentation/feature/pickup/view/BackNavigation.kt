package com.norneno.presentation.feature.pickup.view

import app.ids.util.Navigator

// Handles the toolbar's navigation tap by going back one screen.
internal object BackNavigation : () -> Unit {
    override fun invoke() {
        navigateBack()
    }

    private fun navigateBack() {
        Navigator.router().goBack()
    }
}
