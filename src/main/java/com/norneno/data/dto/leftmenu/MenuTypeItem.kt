package com.norneno.data.dto.leftmenu

/** The sections of the side menu. */
enum class MenuTypeItem {
    HEADER,
    PROFILE,
    LOCATION,
    MENU,
    SALE,
    BASKET,
    ORDER_HISTORY,
    REVIEWS,
    NOTIFICATION,
    ABOUT,
    VACANCIES,
    PHONE,
    ABOUT_APP,
    SOCIALS
}
