/*
 * Works like RuleOffline1, but sums the highest point among the values from two results back, the
 * dice total of the last result and additionNumber. The sum is mapped through assignNumbers, and
 * each result is stored in resultList.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

/**
 * sum = max(n-2_dice1{point}, n-2_dice2{point}, n-2_dice3{point}) + n-1_dice[x,y,z]{point} + additionNumber
 * result(n) is built from sum with assignNumbers.
 */
class RuleOffline2(
    override val id: Int = 4,
    private val assignNumbers: Array<Int>,
    private val additionNumber: Int = 0,
    private var skipSteps: Int = 1
) : Rule {

    private val _list: MutableList<ResultSet> = mutableListOf()

    val resultList: List<ResultSet> get() = _list

    override val result: ResultSet
        get() {
            // The first skipSteps calls return a random result whatever the history.
            val r = if (skipSteps-- > 0) {
                ResultSet.random()
            } else if (_list.size < 2) ResultSet.random()
            else {
                val index = _list.size - 2
                // With results A, B, C stored, the highest point is taken from B's values and the
                // dice total from C.
                _list[index].values().map { getPoint(it, assignNumbers) }.max().let { dicePoint ->
                    getTotalPoint(_list.last().dices(), assignNumbers).let { total ->
                        (dicePoint + total + additionNumber).let { s ->
                            getResultFromAssignNumbers(s, assignNumbers)
                        }
                    }
                }
            }
            _list.add(r)
            return r
        }

}
