package com.norneno.presentation.base.view.toolbar

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An icon action with its word that [FSToolbar.addButton] shows at the toolbar's end. */
class ToolbarButton {
    @DrawableRes
    var iconRes: Int = 0
        private set

    @StringRes
    var titleRes: Int = 0
        private set

    var action: (() -> Unit)? = null
        private set

    fun setIcon(@DrawableRes icon: Int) {
        iconRes = icon
    }

    fun setTitle(@StringRes title: Int) {
        titleRes = title
    }

    fun setOnClick(action: () -> Unit) {
        this.action = action
    }
}
