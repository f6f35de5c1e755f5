/*
 * Produces each result from its own history. After skipSteps random rolls, it totals the dice of
 * the last stepBackward results, adds additionNumber, and maps the sum back through assignNumbers.
 * Every result goes into resultList, which feeds the later derivations.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.model.ResultSet

/**
 * For example: assignNumbers = [0, 1, 4, 5, 3, 2]
 * stepBackward: 2
 */
class PastRule(
    override val id: Int = 1,
    private val assignNumbers: Array<Int> = defaultAssignNumbers(),
    // Count of previous results whose dices are summed
    private val stepBackward: Int = 2,
    var additionNumber: Int = 0,
    // Indicate how many steps skip this rule
    private var skipSteps: Int
) : Rule {

    // The result was shake in the rule, which from the oldest to latest result
    val resultList = mutableListOf<ResultSet>()

    override val result: ResultSet
        get() {
            val result: ResultSet
            // Skipped calls still append to resultList, so the history is already filled when
            // derivation starts.
            if (skipSteps > 0) {
                skipSteps -= 1
                result = ResultSet.random(assignNumbers)
            } else {
                // With fewer than stepBackward stored results there is no full window to sum, so a
                // random set is used.
                result = if (resultList.size < stepBackward) {
                    ResultSet.random(assignNumbers)
                } else {
                    // The dice of all results in the window are concatenated and totalled in one
                    // getTotalPoint call; for example, a combined total of 12 with additionNumber
                    // 2 maps 14.
                    val sum = resultList.takeLast(stepBackward).let { value ->

                        var dices: Array<Dice> = arrayOf()
                        value.forEach {
                            dices += it.dices()
                        }
                        return@let getTotalPoint(dices, assignNumbers)
                    }.let {
                        return@let it + additionNumber
                    }
                    getResultFromAssignNumbers(sum, assignNumbers)
                }
            }
            resultList.add(result)
            return result
        }


}
