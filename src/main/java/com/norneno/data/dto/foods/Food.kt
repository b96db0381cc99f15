package com.norneno.data.dto.foods

/** A dish or good of the menu. */
class Food(
    var id: Int = 0,
    var name: String? = null,
    var index: Int = 0
)
