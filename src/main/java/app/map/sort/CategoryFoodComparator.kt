/*
 * Orders CategoryFood items in ascending order of their index field, for sorting.
 */
package app.map.sort

import com.norneno.data.dto.foods.CategoryFood

import java.util.Comparator

class CategoryFoodComparator : Comparator<CategoryFood> {
    override fun compare(leftCategoryFood: CategoryFood, rightCategoryFood: CategoryFood): Int {
        val index1 = leftCategoryFood.index
        val index2 = rightCategoryFood.index
        // Returns only -1, 0 or 1; for indices 3 and 7 it gives -1, so 3 sorts first.
        return if (index1 < index2) -1 else if (index1 == index2) 0 else 1
    }
}
