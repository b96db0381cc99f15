/*
 * Orders Food items in ascending order of their index field.
 */
package app.map.sort

import com.norneno.data.dto.foods.Food

import java.util.Comparator

class FoodComparator : Comparator<Food> {
    override fun compare(leftFood: Food, rightFood: Food): Int {
        val index1 = leftFood.index
        val index2 = rightFood.index
        // For indices 5 and 2 it returns 1, so 2 sorts first.
        return if (index1 < index2) -1 else if (index1 == index2) 0 else 1
    }
}
