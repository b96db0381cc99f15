package com.norneno.data.dto.foods

/** How many modifiers of a group may be chosen. */
enum class SelectType {
    MIN_1_MAX_N_SELECTABLE,
    MIN_0_MAX_N_SELECTABLE,
    MIN_1_MAX_1_SELECTABLE,
    MIN_0_MAX_1_FOOD_SELECTABLE,
    MIN_0_MAX_1_FOOD_SWITCHED
}
