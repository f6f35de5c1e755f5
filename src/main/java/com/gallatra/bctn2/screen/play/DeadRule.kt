/*
 * Drives a BiggestPreviousPlusTotalLastRule with effectively unlimited steps, and retunes its
 * addition and assignNumbers from the current day of the month plus the hour before every call.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet
import java.util.Calendar

class DeadRule(override val id: Int = 10, assignNumbers: Array<Int> = arrayOf(3, 0, 5, 2, 1, 4)) :
    Rule {
    private val childRule: BiggestPreviousPlusTotalLastRule =
        BiggestPreviousPlusTotalLastRule(assignNumbers = assignNumbers, steps = Int.MAX_VALUE)

    private val candidate = arrayOf(
        arrayOf(0, 3, 5, 2, 4, 1),
        arrayOf(1, 4, 5, 3, 2, 0),
        arrayOf(0, 1, 4, 5, 3, 2),

        arrayOf(3, 0, 2, 1, 5, 4),
        arrayOf(4, 2, 3, 0, 1, 5),
        arrayOf(5, 3, 0, 2, 1, 4),

        arrayOf(4, 5, 2, 1, 0, 3),
        arrayOf(2, 3, 1, 0, 5, 4),
        arrayOf(3, 1, 5, 2, 4, 0))

    override val result: ResultSet
        get() {
            // 根据日期和小时选择加值和 assignNumbers
            val now = Calendar.getInstance()
            // Example: date 14 and hour 9 give 23, so the addition is 23 % 6 = 5 and the candidate
            // row is 23 % 9 = 5.
            val dateAndHour = now[Calendar.DATE] + now[Calendar.HOUR_OF_DAY]
            val addition = dateAndHour % 6
            // The history length is checked before the child appends, so consecutive results
            // alternate between the plain addition and the addition plus one.
            if (childRule.resultList.size % 2 == 0) {
                childRule.additionNumber = addition
            } else {
                childRule.additionNumber = addition + 1
            }

            val candIndex = dateAndHour % candidate.size
            // This replaces the assignNumbers given to the constructor on every call.
            childRule.assignNumbers = candidate[candIndex]
            return childRule.result
        }
}
