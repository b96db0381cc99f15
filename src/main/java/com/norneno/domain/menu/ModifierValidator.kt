/*
 * Applies the selection rules to a food's modifier categories. addModifier and removeModifier
 * change modifier counts, and addModifier returns a message when a tap is refused or a warning is
 * due. validateModifiers checks the final counts against each category's minimum and maximum. A
 * category's count is the sum of its modifiers' counts, and a maximum of zero or less is treated
 * as 99. Error texts are string resources filled with the category name and a count phrase for the
 * current menu mode. One flag is shared by all categories and calls and decides whether the
 * single-choice warning has already been shown.
 */
package com.norneno.domain.menu

import app.location.AppSettingsHolder
import app.ids.util.MenuFormatter
import app.ids.util.Navigator
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.foods.SelectType
import ru.NorneNo.KurganLunVan.R

object ModifierValidator {

    /**
     * Once true, the next attempt to switch a MIN_1_MAX_1 category replaces the selection instead
     * of warning again. This lasts until setChooseOneErrorShown(false) is called.
     */
    private var isAlreadyWarningFor1Unlimited = false

    private fun minimumError(name: String, min: Int): String {
        val mode = AppSettingsHolder.instance.menuMode()
        return String.format(Navigator.getString(R.string.error_modifier_minimum), name, MenuFormatter.countText(mode, min))
    }

    private fun maximumError(name: String, max: Int): String {
        val mode = AppSettingsHolder.instance.menuMode()
        return String.format(Navigator.getString(R.string.error_modifier_maximum), name, MenuFormatter.countText(mode, max))
    }

    fun getSelectedCount(categoryModifiers: CategoryModifiers): Int {
        var count = 0
        // A null modifier list gives 0. For example, counts of 2, 0 and 1 give 3.
        categoryModifiers.modifiers?.forEach { count += it.count }
        return count
    }

    fun getMaximumSelectable(category: CategoryModifiers): Int {
        // A maximum of zero or less means unbounded, capped here at 99.
        return if (category.maximumCount > 0) category.maximumCount else 99
    }

    fun getModifiersCount(parameter: FoodParameter): Int {
        if (!parameter.isHaveModifiers) return 0
        var total = 0
        // The !! throws if isHaveModifiers is true while categoryModifiers is null.
        parameter.categoryModifiers!!.forEach { total += getSelectedCount(it) }
        return total
    }

    private fun resetModifierCounts(modifiers: CategoryModifiers) {
        modifiers.modifiers?.forEach { it.clearCount() }
    }

    private fun hasNoModifiersSelected(categoryModifiers: CategoryModifiers): Boolean {
        // A null list returns false, so a category without a list is never treated as having
        // nothing selected.
        return categoryModifiers.modifiers?.all { it.count <= 0 } ?: false
    }

    fun addModifier(
        categoryModifiers: CategoryModifiers,
        modifier: Modifier,
        onUpdateSum: (() -> Unit)?
    ): String? {
        val maxCount = getMaximumSelectable(categoryModifiers)
        val selectType = categoryModifiers.selectType
        var error: String? = null

        // Each branch either changes counts or sets an error, never both. Any other select type
        // changes nothing and returns null.
        when (selectType) {
            SelectType.MIN_1_MAX_N_SELECTABLE -> {
                // The category total, not this modifier's count, is compared with the maximum.
                // With a maximum of 3 and counts of 1 and 2, the tap is refused.
                if (getSelectedCount(categoryModifiers) >= maxCount) {
                    error = maximumError(categoryModifiers.name, maxCount)
                } else {
                    modifier.incCount()
                }
            }
            SelectType.MIN_0_MAX_1_FOOD_SELECTABLE -> {
                if (getSelectedCount(categoryModifiers) >= maxCount) {
                    error = maximumError(categoryModifiers.name, maxCount)
                } else {
                    // The count is set to 1 rather than incremented, so repeated taps under the
                    // maximum keep it at 1.
                    modifier.setFoodCount(1)
                }
            }
            SelectType.MIN_1_MAX_1_SELECTABLE -> {
                // Here the limit applies to this modifier alone. The same modifier may rise up to
                // the maximum. Another modifier is taken directly only when nothing is selected.
                // Otherwise, the first attempt just returns the warning, and later attempts clear
                // the others and select this one.
                if (modifier.count >= maxCount) {
                    error = maximumError(categoryModifiers.name, maxCount)
                } else if (modifier.count > 0 || hasNoModifiersSelected(categoryModifiers)) {
                    modifier.incCount()
                } else if (!isAlreadyWarningFor1Unlimited) {
                    isAlreadyWarningFor1Unlimited = true
                    error = Navigator.getString(R.string.error_choose_one_unlimited)
                } else {
                    resetModifierCounts(categoryModifiers)
                    modifier.incCount()
                }
            }
            SelectType.MIN_0_MAX_1_FOOD_SWITCHED -> {
                // This branch has no maximum check and never returns an error.
                resetModifierCounts(categoryModifiers)
                modifier.incCount()
            }
            else -> {}
        }

        // The callback runs even when the tap was refused.
        onUpdateSum?.invoke()
        return error
    }

    fun removeModifier(modifier: Modifier, onUpdateSum: (() -> Unit)?) {
        // There is no lower-bound check here, so behaviour at zero depends on decCount.
        modifier.decCount()
        onUpdateSum?.invoke()
    }

    fun validateModifiers(categoryModifiers: List<CategoryModifiers>): String? {
        // Only categories that are required or have a positive minimum are checked.
        val required = categoryModifiers.filter { it.isRequired || it.minimumCount > 0 }

        for (modifiers in required) {
            val count = getSelectedCount(modifiers)
            // A minimum of zero or less falls back to 1. For example, a required category with
            // minimumCount 0 needs at least one selection.
            val min = if (modifiers.minimumCount > 0) modifiers.minimumCount else 1

            // An optional category left empty is skipped
            if (modifiers.isRequired || count != 0) {
                val maxCount = getMaximumSelectable(modifiers)
                val selectType = modifiers.selectType

                val errorMessage: String? = when (selectType) {
                    // Single-choice categories need only one selection, and their maximum is not
                    // checked here.
                    SelectType.MIN_1_MAX_1_SELECTABLE ->
                        if (count < 1) minimumError(modifiers.name, 1) else null

                    else ->
                        if (count < min) minimumError(modifiers.name, min)
                        else if (count > maxCount && maxCount != 0) maximumError(modifiers.name, maxCount)
                        else null
                }

                if (errorMessage != null) {
                    // Categories are checked in list order, and only the first failure is
                    // reported.
                    return errorMessage
                }
            }
        }

        return null
    }

    fun setChooseOneErrorShown(shown: Boolean) {
        isAlreadyWarningFor1Unlimited = shown
    }
}
