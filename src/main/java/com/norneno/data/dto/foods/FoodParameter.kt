package com.norneno.data.dto.foods

/** A variant of a dish (size, portion) with its modifier groups. */
class FoodParameter(
    var isHaveModifiers: Boolean = false,
    var categoryModifiers: List<CategoryModifiers>? = null
)
