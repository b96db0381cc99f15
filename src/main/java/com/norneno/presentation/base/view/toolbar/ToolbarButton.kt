package com.norneno.presentation.base.view.toolbar

import androidx.annotation.DrawableRes

/** An icon action that [FSToolbar.addButton] shows at the toolbar's end. */
class ToolbarButton {
    @DrawableRes
    var iconRes: Int = 0
        private set

    var action: (() -> Unit)? = null
        private set

    fun setIcon(@DrawableRes icon: Int) {
        iconRes = icon
    }

    fun setOnClick(action: () -> Unit) {
        this.action = action
    }
}
