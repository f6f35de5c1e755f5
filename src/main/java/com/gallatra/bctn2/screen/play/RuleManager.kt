/*
 * Combines at most one base rule and one avoid rule, both built from a PlayModel, into a single
 * Rule. parseRule must run first to fill ruleSet. The result getter then takes a base result,
 * passes it through the avoid rule if one is present, and falls back to a random ResultSet when
 * neither gives one.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

class RuleManager(
    override val id: Int = 100
) : Rule {
    internal val ruleSet: MutableSet<Rule> = linkedSetOf()

    fun getRuleSet(): Set<Rule> = ruleSet

    override val result: ResultSet
        get() {
            // A PastRule wins over a PastRuleWithTime; with neither present, resultSet stays null.
            var resultSet: ResultSet? = null
            val rulePast = ruleSet.find { it is PastRule }
            val ruleWithTime = ruleSet.find { it is PastRuleWithTime }
            if (rulePast != null) {
                resultSet = rulePast.result
            } else if (ruleWithTime != null) {
                resultSet = ruleWithTime.result
            }

            val ruleAvoid = ruleSet.find { it is AvoidRule }
            if (ruleAvoid is AvoidRule) {
                // With no base result the avoid rule supplies its own; otherwise it works on the
                // base one.
                resultSet = if (resultSet == null) ruleAvoid.result else ruleAvoid.getResult(resultSet)
            }
            return resultSet ?: ResultSet.random()
        }

    fun parseRule(model: PlayModel) {
        // Clearing first makes each call replace the earlier rules instead of adding to them.
        ruleSet.clear()
        val r1 = model.rule1
        if (r1?.enabled == true) {
            ruleSet.add(r1.toRule())
        } else {
            val r2 = model.rule2
            if (r2?.enabled == true) {
                ruleSet.add(r2.toRule())
            }
        }

        val rA = model.ruleAvoid
        if (rA?.enabled == true) {
            if (rA.avoidNumbers.toAvoidNumbers().isNotEmpty()) {
                ruleSet.add(rA.toRule())
            }
        }
    }
}
