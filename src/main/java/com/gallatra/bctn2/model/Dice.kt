/*
 * Six dice faces numbered 0 to 5, with ways to roll one at random.
 */
package com.gallatra.bctn2.model

import com.badlogic.gdx.math.MathUtils

enum class Dice(val value: Int) {
    BAU(0),
    CUA(1),
    TOM(2),
    CA(3),
    GA(4),
    NAI(5);

    companion object {
        /**
         * fromInt returns null for numbers outside 0..5.
         */
        private val map = values().associateBy(Dice::value)

        fun fromInt(type: Int): Dice? = map[type]

        fun random(): Dice {
            val number = MathUtils.random(0, 5)
            return fromInt(number)!!
        }

        fun random(assignNumber: Array<Int>): Dice {
            // Reads one of the first six entries, so assignNumber needs at least six items, each
            // from 0 to 5.
            val number = assignNumber[MathUtils.random(0, 5)]
            return fromInt(number)!!
        }

        fun randomAvoid(avoidNumbers: Array<Int>): Dice {
            // Rerolls until a face outside avoidNumbers comes up; if all six are avoided this
            // loops forever.
            while (true) {
                val newDice = random()
                if (!avoidNumbers.contains(newDice.value)) {
                    return newDice
                }
            }
        }

    }
}
