/*
 * Tests the rules that produce dice results. Each rule is rolled by reading result repeatedly, and
 * the face it must force is rebuilt from earlier rolls: a result's points are the assign values of
 * its faces, and holds checks that some die shows the face whose assign value is the target sum
 * modulo 6. Rolls are otherwise random, so positive checks repeat 20 times and negative ones look
 * for one miss in 40 tries.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.model.ResultSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class RulesTest {
    /**
     * A permutation of 0 to 5: face n scores assign[n], e.g. face 0 scores 3 and face 2 scores 5.
     */
    private val assign = arrayOf(3, 0, 5, 2, 1, 4)

    private fun points(vararg results: ResultSet) = results.sumOf { r -> r.values().sumOf { assign[it] } }

    /** Whether the result shows the face that a point sum asks for under assign. */
    private fun ResultSet.holds(sum: Int) = dices().contains(Dice.fromInt(assign.indexOf(sum % 6)))

    /**
     * Each read is one roll, so rules that look back see the earlier entries of the list.
     */
    private fun Rule.roll(n: Int) = List(n) { result }

    @Test
    fun pastRuleSumsTheStepsBackAfterItsSkips() {
        repeat(20) {
            val r = PastRule(assignNumbers = assign, stepBackward = 2, additionNumber = 1, skipSteps = 1).roll(5)
            // Roll n must hold the points of rolls n-2 and n-1 plus additionNumber 1.
            for (n in 2 until 5) assertTrue(r[n].holds(points(r[n - 2], r[n - 1]) + 1))
        }
        // While it skips, a roll is random, so some roll misses what the sum asks for.
        assertFalse((0 until 40).all {
            val r = PastRule(assignNumbers = assign, stepBackward = 2, skipSteps = 3).roll(3)
            r[2].holds(points(r[0], r[1]))
        })
    }

    @Test
    fun pastRuleWithTimeAddsATenMinuteFactor() {
        // The minute's tens digit plus one, e.g. minute 37 gives 4.
        val factor = Calendar.getInstance().get(Calendar.MINUTE) / 10 + 1
        repeat(20) {
            val r = PastRuleWithTime(assignNumbers = assign, stepBackward = 1, additionNumber = 2, skipSteps = 0).roll(3)
            for (n in 1 until 3) assertTrue(r[n].holds(points(r[n - 1]) + 2 + factor))
        }
    }

    @Test
    fun biggestPreviousPlusTotalLastAndDeadRule() {
        repeat(20) {
            val rule = BiggestPreviousPlusTotalLastRule(assignNumbers = assign, additionNumber = 3, steps = 10)
            val r = rule.roll(4)
            // The biggest face score two rolls back, plus the points of the last roll, plus 3.
            for (n in 2 until 4) assertTrue(r[n].holds(r[n - 2].values().maxOf { assign[it] } + points(r[n - 1]) + 3))
        }
        val now = Calendar.getInstance()
        val dateAndHour = now[Calendar.DATE] + now[Calendar.HOUR_OF_DAY]
        @Suppress("UNCHECKED_CAST")
        val candidates = DeadRule::class.java.getDeclaredField("candidate").apply { isAccessible = true }
            .get(DeadRule()) as Array<Array<Int>>
        val numbers = candidates[dateAndHour % candidates.size]
        repeat(20) {
            val r = DeadRule().roll(4)
            for (n in 2 until 4) {
                val sum = r[n - 2].values().maxOf { numbers[it] } + r[n - 1].values().sumOf { numbers[it] } +
                    dateAndHour % 6 + n % 2
                assertTrue(r[n].dices().contains(Dice.fromInt(numbers.indexOf(sum % 6))))
            }
        }
    }

    @Test
    fun offlineRulesDrawFromTwoRollsBack() {
        repeat(20) {
            val one = RuleOffline1(assignNumbers = assign, additionNumber = 2).roll(5)
            // RuleOffline1 needs only the points two rolls back; RuleOffline2 adds the biggest
            // face two back to the last roll's points.
            for (n in 2 until 5) assertTrue(one[n].holds(points(one[n - 2]) + 2))
            val two = RuleOffline2(assignNumbers = assign, additionNumber = 2).roll(5)
            for (n in 2 until 5) assertTrue(two[n].holds(two[n - 2].values().maxOf { assign[it] } + points(two[n - 1]) + 2))
        }
        // The first skipSteps draws are random.
        assertFalse((0 until 40).all {
            val r = RuleOffline1(assignNumbers = assign, skipSteps = 3).roll(3)
            r[2].holds(points(r[0]))
        })
    }

    @Test
    fun offlineSelectorTakesTheRuleOfTheHour() {
        val rules = List(24) { hour ->
            object : Rule {
                override val id = hour
                // Each hour gives a distinct result, so equality picks out that hour's rule; hour
                // 13 gives Dice.fromInt(1), Dice.fromInt(2) and BAU.
                override val result get() = ResultSet(Dice.fromInt(hour % 6)!!, Dice.fromInt(hour / 6)!!, Dice.BAU)
            }
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        assertEquals(rules[hour].result, RuleOfflineSelector(rules = rules).result)
        // Without given rules, the selector makes 24 of its own, one per hour.
        val generated = RuleOfflineSelector().rules!!
        assertEquals(24, generated.size)
        assertTrue(generated.all { it is RuleOffline1 || it is RuleOffline2 })
    }

    @Test
    fun avoidRuleInBothForms() {
        val avoid = arrayOf(0, 1)
        val rule = AvoidRule(avoidNumbers = avoid)
        repeat(50) { assertTrue(rule.result.values().none { it in avoid }) }
        repeat(20) {
            // Avoided faces are replaced while others, like TOM, stay in place.
            val changed = rule.getResult(ResultSet(Dice.BAU, Dice.TOM, Dice.CUA))
            assertEquals(Dice.TOM, changed[1])
            assertTrue(changed.values().none { it in avoid })
        }
        val skipping = AvoidRule(avoidNumbers = avoid, skipSteps = 1)
        // With skipSteps 1 the first getResult passes its input through unchanged.
        assertEquals(ResultSet(Dice.BAU, Dice.TOM, Dice.CUA), skipping.getResult(ResultSet(Dice.BAU, Dice.TOM, Dice.CUA)))
    }

    @Test
    fun ruleManagerTakesRule1BeforeRule2AndAvoidOnlyWithNumbers() {
        fun parsed(model: PlayModel) = RuleManager().apply { parseRule(model) }.getRuleSet().map { it::class }
        val both = PlayModel(rule1 = Rule1(enabled = true), rule2 = Rule2(enabled = true))
        // Rule1 wins when both are enabled; Rule2 applies when Rule1 is off.
        assertEquals(listOf(PastRule::class), parsed(both))
        assertEquals(listOf(PastRuleWithTime::class), parsed(both.copy(rule1 = Rule1(enabled = false))))
        assertEquals(listOf(PastRule::class, AvoidRule::class),
            parsed(both.copy(ruleAvoid = RuleAvoid(enabled = true, avoidNumbers = "4 5"))))
        // Blank avoidNumbers adds no AvoidRule.
        assertEquals(listOf(PastRule::class), parsed(both.copy(ruleAvoid = RuleAvoid(enabled = true, avoidNumbers = " "))))
        val avoiding = RuleManager().apply { parseRule(PlayModel(ruleAvoid = RuleAvoid(true, "4 5"))) }
        repeat(30) { assertTrue(avoiding.result.values().none { it == 4 || it == 5 }) }
    }

    @Test
    fun toRuleAndTheNumberStrings() {
        assertEquals(1, Rule1(assignNumbers = "0 1 4 5 3 2").toRule().id)
        assertTrue(Rule2().toRule() is PastRuleWithTime)
        // Offline numbers 1 and 2 map to RuleOffline1 and RuleOffline2 in order, anything else to
        // RandomRule.
        val selector = Rule3(true, listOf(RuleOffline(rule = 2), RuleOffline(rule = 1), RuleOffline(rule = 9))).toRule()
        assertEquals(listOf(RuleOffline2::class, RuleOffline1::class, RandomRule::class),
            (selector as RuleOfflineSelector).rules!!.map { it::class })
        assertTrue(RuleAvoid(avoidNumbers = "1").toRule() is AvoidRule)
        assertEquals(listOf(0, 5), "0 5".toAvoidNumbers().toList())
        assertEquals(0, null.toAvoidNumbers().size + "".toAvoidNumbers().size)
        // The double space leaves an empty token, which fails to parse.
        assertTrue(runCatching { "0  5".toAvoidNumbers() }.exceptionOrNull() is NumberFormatException)
    }

    @Test
    fun resultSetGetAndSetKeepTheFieldsInStep() {
        val set = ResultSet(Dice.BAU, Dice.CUA, Dice.TOM)
        set[1] = Dice.NAI
        assertEquals(Dice.NAI, set[1])
        assertEquals(Dice.NAI, set.value2)
        assertTrue(runCatching { set[3] = Dice.GA }.isFailure)
        // values are Dice numbers: BAU 0, NAI 5, TOM 2.
        assertEquals(listOf(0, 5, 2), set.values().toList())
        // Writing into dices() leaves the set unchanged.
        set.dices()[0] = Dice.GA
        assertEquals(Dice.BAU, set[0])
    }
}
