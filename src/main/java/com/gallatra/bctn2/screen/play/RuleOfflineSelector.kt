/*
 * Chooses one rule per hour of the day and returns that rule's result for the current hour. When
 * no list is passed in, init builds 24 rules, each a RuleOffline1 or RuleOffline2 with a random
 * addition number. Each hour's rule keeps its own history across calls.
 */
package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.math.MathUtils
import com.gallatra.bctn2.model.ResultSet
import java.util.Calendar

/**
 * Generate offline rules for entire day (0-23H), Each hour has one rule.
 * @see getRuleCurrentClock to get current hour rule.
 */
class RuleOfflineSelector(
    override val id: Int = 3,
    var rules: List<Rule>? = null
) : Rule {

    init {
        if (rules == null) {
            rules = randomGenerate()
        }
    }

    override val result: ResultSet
        get() {
            return getRuleCurrentClock().result
        }

    private fun randomGenerate(): List<Rule> {
        val availableRules = arrayOf<(Int) -> Rule>(
            { additionNumber -> RuleOffline1(assignNumbers = defaultAssignNumbers(), additionNumber = additionNumber) },
            { additionNumber -> RuleOffline2(assignNumbers = defaultAssignNumbers(), additionNumber = additionNumber) }
        )
        return List(24) {
            // MathUtils.random(int) includes both ends, so additionNumber ranges from 0 to 5.
            val additionNumber = MathUtils.random(5)
            // random(lastIndex) yields 0 or 1, picking either rule builder.
            availableRules[MathUtils.random(availableRules.lastIndex)](additionNumber)
        }
    }

    private fun getRule(hour: Int): Rule {
        // A null list falls back to a new RandomRule on every call.
        return rules?.get(hour) ?: RandomRule()
    }

    private fun getRuleCurrentClock(): Rule {
        // HOUR_OF_DAY runs from 0 to 23 in the default time zone, so at 14:30 rules[14] is used.
        return getRule(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
    }
}
