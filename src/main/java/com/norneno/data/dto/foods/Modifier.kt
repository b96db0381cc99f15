package com.norneno.data.dto.foods

/** A modifier of a dish and how many of it are chosen. */
class Modifier(
    var id: Int = 0,
    var name: String? = null
) {
    var count: Int = 0
        private set

    fun clearCount() {
        count = 0
    }

    fun incCount() {
        count++
    }

    fun decCount() {
        count--
    }

    fun setFoodCount(n: Int) {
        count = n
    }
}
