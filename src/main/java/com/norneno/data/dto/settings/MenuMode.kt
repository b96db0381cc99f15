package com.norneno.data.dto.settings

/** Whether the shop shows a menu of dishes or a catalog of goods. */
enum class MenuMode {
    MENU,
    CATALOG
}
