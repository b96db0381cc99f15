package com.norneno.data.dto.leftmenu

import androidx.annotation.DrawableRes

/** The basket row of the side menu. */
class LeftMenuBasketItem(title: String, @DrawableRes icon: Int) : MenuItem(MenuTypeItem.BASKET, title, icon)
