package com.norneno.data.dto.leftmenu

import androidx.annotation.DrawableRes

/** A row of the side menu. */
open class MenuItem(
    val type: MenuTypeItem,
    val title: String,
    @DrawableRes val icon: Int
) {
    var isBold: Boolean = false
}
