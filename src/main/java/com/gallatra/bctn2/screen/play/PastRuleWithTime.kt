/*
 * Delegates to an inner PastRule and, before each call, sets its addition from this rule's
 * additionNumber plus a ten-minute time bucket. The delegated result is also recorded in this
 * rule's own resultList.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet
import java.util.Calendar

/**
 * 基于当前时间来改变结果
 * 这个时间是 分钟，且颗粒度为10分钟
 */
class PastRuleWithTime(
    override val id: Int = 2,
    assignNumbers: Array<Int> = defaultAssignNumbers(),
    stepBackward: Int = 1,
    var additionNumber: Int = 0,
    // Indicate how many steps skip this rule
    skipSteps: Int
) : Rule {
    val resultList = mutableListOf<ResultSet>()
    val pastRule: PastRule = PastRule(id = 1,
        assignNumbers = assignNumbers,
        stepBackward = stepBackward,
        additionNumber = additionNumber,
        skipSteps = skipSteps
    )

    override val result: ResultSet
        get() {
            val t = Calendar.getInstance()
            // 每10分钟给定一个 加值
            val timeFactor = t.get(Calendar.MINUTE) / 10 + 1
            // Minutes 0–9 give 1, minute 37 gives 4 and minute 59 gives 6. The inner value is
            // overwritten each call rather than accumulated.
            pastRule.additionNumber = additionNumber + timeFactor

            return pastRule.result.also {
                resultList.add(it)
            }
        }
}
