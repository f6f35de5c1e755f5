/*
 * Keeps chosen face values out of dice results. It can roll a fresh set that avoids them, or
 * reroll only the offending positions of a given set. A positive skipSteps turns both paths off,
 * giving a plain random roll and an unchanged input.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.model.ResultSet

/**
 * avoidNumbers: 不想要出现的数字
 * 如果这个数字出现在结果中，则丢弃并从新掷骰子
 */
class AvoidRule(
    override val id: Int = 0,
    private val avoidNumbers: Array<Int>,
    // 大于0时无视这个规则
    private val skipSteps: Int = 0
) : Rule, RuleCombinable {
    override val result: ResultSet
        get() {
            var result: ResultSet
            if (skipSteps > 0) {
                result = ResultSet.random()
            } else {
                result = ResultSet.randomAvoid(avoidNumbers)
            }
            return result
        }

    /**
     * Matching positions are collected first and then each is replaced by Dice.randomAvoid; for
     * example, values [2,5,2] with avoidNumbers [2] rerolls positions 0 and 2 and keeps the 5.
     */
    override fun getResult(resultSet: ResultSet): ResultSet {
        val avoidIndexList = mutableListOf<Int>()
        if (skipSteps <= 0) {
            resultSet.values().forEachIndexed { index, value ->
                if (avoidNumbers.contains(value)) {
                    avoidIndexList.add(index)
                }
            }
            avoidIndexList.forEach { index ->
                resultSet[index] = Dice.randomAvoid(avoidNumbers)
            }
        }
        return resultSet
    }
}
