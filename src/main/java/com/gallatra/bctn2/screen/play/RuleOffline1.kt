/*
 * Produces results from its own history and appends every result, random or derived, to the list
 * that resultList exposes. Skipped calls and calls with fewer than two stored results are random;
 * later calls score the dice from two results back.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

/**
 * sum = n-2_dice{point with assignNumbers} + additionNumber
 * result(n) is built from sum with assignNumbers.
 */
class RuleOffline1(
    override val id: Int = 3,
    private val assignNumbers: Array<Int>,
    private val additionNumber: Int = 0,
    private var skipSteps: Int = 1
) : Rule {

    private val _list: MutableList<ResultSet> = mutableListOf()

    val resultList: List<ResultSet> get() = _list

    override val result: ResultSet
        get() {
            // Post-decrement: with skipSteps 1, the first call sees 1 and is random, and later
            // calls see 0 or less.
            val r = if (skipSteps-- > 0) {
                ResultSet.random()
            } else {
                if (_list.size < 2) ResultSet.random()
                else {
                    // With three stored results, index 1 is used, which is the result before the
                    // last.
                    val index = _list.size - 2
                    getTotalPoint(_list[index].dices(), assignNumbers).let { total ->
                        (total + additionNumber).let { s ->
                            getResultFromAssignNumbers(s, assignNumbers)
                        }
                    }
                }
            }
            _list.add(r)
            return r
        }

}
