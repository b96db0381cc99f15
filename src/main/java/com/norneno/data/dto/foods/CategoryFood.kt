package com.norneno.data.dto.foods

/** A category of the menu. */
class CategoryFood(
    var id: Int = 0,
    var name: String? = null,
    var index: Int = 0
)
