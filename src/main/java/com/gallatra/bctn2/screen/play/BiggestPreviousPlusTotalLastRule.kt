/*
 * Derives each result from the two latest results it produced itself: the highest getPoint in the
 * older set, plus the getTotalPoint of the newer set, plus additionNumber, mapped back into a set
 * through assignNumbers. Every result, random or derived, is appended to resultList.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

class BiggestPreviousPlusTotalLastRule(
    override val id: Int = 9,
    var assignNumbers: Array<Int>,
    var additionNumber: Int = 0,
    private var steps: Int = 0
) : Rule {
    val resultList = mutableListOf<ResultSet>()

    override val result: ResultSet
        get() {
            val result: ResultSet
            // steps is decremented on every call, even while fewer than two results exist and the
            // roll is random. Example: a highest point of 4 and a newer total of 9 with addition 1
            // give 14.
            if (steps-- > 0 && resultList.size >= 2) {
                val previousLastResult = resultList[resultList.lastIndex - 1]
                val biggestPrevious = previousLastResult.values().map {
                    getPoint(it, assignNumbers)
                }.max()
                val totalOfNow = getTotalPoint(resultList.last().dices(), assignNumbers)
                val new = biggestPrevious + totalOfNow + additionNumber
                result = getResultFromAssignNumbers(new, assignNumbers)
            } else {
                result = ResultSet.random()
            }
            resultList.add(result)
            return result
        }
}
