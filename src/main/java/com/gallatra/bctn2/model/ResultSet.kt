/*
 * Holds three dice both as named fields and in an array, so callers can read and replace them by
 * index or roll a whole set.
 */
package com.gallatra.bctn2.model

data class ResultSet(var value1: Dice, var value2: Dice, var value3: Dice) {
    /**
     * Built once from the constructor values, so set updates both it and the matching field.
     */
    private val array: Array<Dice> = arrayOf(value1, value2, value3)
    operator fun get(index: Int): Dice {
        return array[index]
    }

    operator fun set(index: Int, type: Dice) {
        // An index outside 0..2 throws here, before the when runs.
        array[index] = type
        when (index) {
            0 -> value1 = type
            1 -> value2 = type
            2 -> value3 = type
        }
    }

    /**
     * Returns a copy, so changing it leaves this set unchanged.
     */
    fun dices () = array.clone()

    /**
     * Face numbers in order, e.g. BAU, CA, NAI gives [0, 3, 5].
     */
    fun values () = arrayOf(value1.value, value2.value, value3.value)


    companion object {
        fun random() = ResultSet(Dice.random(), Dice.random(), Dice.random())

        fun random(assignNumbers: Array<Int>) = ResultSet(
            Dice.random(assignNumbers),
            Dice.random(assignNumbers),
            Dice.random(assignNumbers))

        fun randomAvoid(avoidNumbers: Array<Int>) = ResultSet(
            Dice.randomAvoid(avoidNumbers),
            Dice.randomAvoid(avoidNumbers),
            Dice.randomAvoid(avoidNumbers))
    }
}
