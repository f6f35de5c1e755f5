/*
 * Helpers that convert between dice faces and their assigned points, build dice results for a
 * required point, and turn stored rule data into Rule objects. An assignNumbers array is indexed
 * by a die's value and holds that face's point. getPoint reads it forwards, while getValue
 * searches it backwards with indexOf.
 */
package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.math.MathUtils
import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.model.ResultSet

fun getTotalPoint(resultList: Array<Dice>): Int {
    var totalPoint = 0
    for (dice in resultList) {
        totalPoint += dice.value
    }
    return totalPoint
}

/**
 * Each die's value indexes assignNumbers, so the array needs an entry for every possible value;
 * e.g. with [3,0,5,1,2,4], dice of values 0 and 2 score 3+5=8.
 */
fun getTotalPoint(resultList: Array<Dice>, assignNumbers: Array<Int>): Int {
    var totalPoint = 0
    for (dice in resultList) totalPoint += assignNumbers[dice.value]
    return totalPoint
}

fun getPoint(value: Int, assignNumbers: Array<Int>): Int {
    return assignNumbers[value]
}

fun getValue(dice: Dice, assignNumbers: Array<Int>): Int {
    return assignNumbers.indexOf(dice.value)
}

/**
 * Returns the first index holding that point, or -1 when no entry matches.
 */
fun getValue(value: Int, assignNumbers: Array<Int>): Int {
    return assignNumbers.indexOf(value)
}

fun getDice(value: Int, assignNumbers: Array<Int>): Dice {
    return Dice.fromInt(getValue(value, assignNumbers))!!
}

/**
 * The total is reduced modulo 6; e.g. total 14 gives 2, and with [3,0,5,1,2,4] indexOf(2) is 4, so
 * a die of value 4 is placed.
 */
fun getResultFromAssignNumbers(totalPoint: Int, assignNumbers: Array<Int>): ResultSet {
    return getResultFromAssignNumbers(assignNumbers, totalPoint%6)
}

fun getResultFromAssignNumbers(assignNumbers: Array<Int>, requireValue: Int): ResultSet {
    // The int form of MathUtils.random is inclusive, so one of positions 0, 1 or 2 is overwritten
    // and the other two stay random.
    val avoidIndex = MathUtils.random(0,2)
    val result = ResultSet.random(assignNumbers)
    result[avoidIndex] = getDice(requireValue, assignNumbers)
    return result
}


fun getAnimalFromAssignNumbers(dices: Array<Dice>, assignNumbers: Array<Int>): ResultSet {
    // Each die's value is treated as a point and mapped back to the face that carries it.
    val dice0 = Dice.fromInt(getValue(dices[0], assignNumbers))!!
    val dice1 = Dice.fromInt(getValue(dices[1], assignNumbers))!!
    val dice2 = Dice.fromInt(getValue(dices[2], assignNumbers))!!
    return ResultSet(dice0, dice1, dice2)
}

/**
 * A missing additionNumber becomes 0, and a missing skipSteps becomes 0 for Rule1, Rule2 and
 * RuleAvoid but 1 for RuleOffline.
 */
fun RuleData.toRule() : Rule {
    val ruleData = this
    return when (ruleData) {
        is Rule1 -> {
            val assignNumbers = ruleData.assignNumbers.toAssignNumbers()
            val addition = ruleData.additionNumber ?: 0
            val skipSteps = ruleData.skipSteps ?: 0
            PastRule(1, assignNumbers, 2, addition, skipSteps)
        }
        is Rule2 -> {
            val assignNumbers = ruleData.assignNumbers.toAssignNumbers()
            val addition = ruleData.additionNumber ?: 0
            val skipSteps = ruleData.skipSteps ?: 0
            PastRuleWithTime(2, assignNumbers, 2, addition , skipSteps)
        }
        is Rule3 -> {
            // Nested rule data is converted recursively, and a null rules list throws here.
            val list = ruleData.rules!!.map {
                it.toRule()
            }.toList()
            RuleOfflineSelector(rules = list)
        }
        is RuleOffline -> {
            // Rule numbers other than 1 and 2 give a RandomRule with default arguments, while
            // unmatched data types give RandomRule(-1).
            when (ruleData.rule!!) {
                1 -> {
                    val assignNumbers = ruleData.assignNumbers.toAssignNumbers()
                    val addition = ruleData.additionNumber ?: 0
                    val skipSteps = ruleData.skipSteps ?: 1
                    RuleOffline1(assignNumbers = assignNumbers, additionNumber = addition, skipSteps = skipSteps)
                }
                2 -> {
                    val assignNumbers = ruleData.assignNumbers.toAssignNumbers()
                    val addition = ruleData.additionNumber ?: 0
                    val skipSteps = ruleData.skipSteps ?: 1
                    RuleOffline2(assignNumbers = assignNumbers, additionNumber = addition, skipSteps = skipSteps)
                }
                else -> {
                    RandomRule()
                }
            }

        }
        is RuleAvoid -> {
            val avoidNumbers = ruleData.avoidNumbers.toAvoidNumbers()
            val skipSteps = ruleData.skipSteps ?: 0
            AvoidRule(avoidNumbers = avoidNumbers, skipSteps = skipSteps)
        }
        else -> {
            RandomRule(-1)
        }
    }
}

fun defaultAssignNumbers(): Array<Int> {
    return Dice.values().map { it.value }.toTypedArray()
}

private fun String?.toAssignNumbers(): Array<Int> {
    // The text is split on single spaces and parsed with toInt, so repeated spaces or non-numeric
    // tokens throw NumberFormatException; null or blank input yields the Dice values in
    // declaration order.
    return if (!this.isNullOrBlank()) this.split(" ").map { it.toInt() }.toTypedArray() else defaultAssignNumbers()
}

fun String?.toAvoidNumbers(): Array<Int> {
    return if (!this.isNullOrBlank()) this.split(" ").map { it.toInt() }.toTypedArray() else arrayOf()
}
