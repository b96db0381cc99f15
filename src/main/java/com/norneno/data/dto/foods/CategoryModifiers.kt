package com.norneno.data.dto.foods

/** A group of modifiers of a dish, with its selection rule. */
class CategoryModifiers(
    var name: String = "",
    var modifiers: List<Modifier>? = null,
    var minimumCount: Int = 0,
    var maximumCount: Int = 0,
    var selectType: SelectType? = null,
    var isRequired: Boolean = false
)
