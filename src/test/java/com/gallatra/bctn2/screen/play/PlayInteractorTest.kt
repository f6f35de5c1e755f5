/*
 * Drives PlayInteractor without rendering, through a view that records results and the offline
 * flag and an in-memory DataStore whose rule shows what the interactor chose. connect installs a
 * fresh DependencyContainer context whose NetworkManager never calls back, so network state
 * changes only when a test calls onNetworkChange, and builds the interactor on
 * OfflineDataProvider.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.cross.NetworkManager
import com.gallatra.bctn2.cross.OfflineDataProvider
import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.model.ResultSet
import ktx.inject.Context
import ktx.inject.register
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class PlayInteractorTest {
    /** The view, recording what the presenter hands it. */
    private class Screen : Play.View {
        val results = mutableListOf<ResultSet>()
        var offline = false
        override fun setResult(result: ResultSet) { results += result }
        override fun setWelcomeText(text: String) {}
        override fun setRuleMainIndicatorVisible(visible: Boolean) {}
        override fun setRuleMainSecretKeyEnabled(enabled: Boolean) {}
        override fun setRule1IndicatorVisible(visible: Boolean) {}
        override fun setRule2IndicatorVisible(visible: Boolean) {}
        override fun setRuleOfflineIndicatorVisible(visible: Boolean) { offline = visible }
    }

    private val screen = Screen()
    private val store = object : Play.DataStore {
        override var model: PlayModel? = null
        override var rule: Rule? = null
    }
    private lateinit var interactor: PlayInteractor

    @Before
    fun connect() {
        DependencyContainer.context = Context().apply {
            register { bindSingleton<NetworkManager>(object : NetworkManager {
                override fun checkInternetConnected(onComplete: (Boolean) -> Unit) {}
            }) }
        }
        interactor = PlayInteractor(PlayPresenter().apply { view = screen }, store, PlayWorker(OfflineDataProvider()))
    }

    /**
     * True when the last result holds any given face number, e.g. 0 or 1 for avoid1.
     */
    private fun lastHasAny(vararg faces: Int) = screen.results.last().values().any { it in faces }

    @Test
    fun theAvoidAppliesOnceAndOnlyWhereRuleAvoidIsDisabled() {
        interactor.onDataChange(PlayModel(rule1 = Rule1(enabled = true), ruleAvoid = RuleAvoid(enabled = false)))
        repeat(20) {
            interactor.avoid1()
            interactor.requestNextResult()
            assertFalse(lastHasAny(0, 1))
            // With ruleAvoid disabled, the avoid lasts one roll and the RuleManager keeps only
            // PastRule.
            assertEquals(listOf(PastRule::class), (store.rule as RuleManager).getRuleSet().map { it::class })
        }
        // With no avoid call, 20 rolls are expected to show 0 or 1 at least once.
        assertTrue((0 until 20).any { interactor.requestNextResult(); lastHasAny(0, 1) })
        interactor.onDataChange(PlayModel(rule1 = Rule1(enabled = true)))
        // With ruleAvoid absent rather than disabled, avoid3 has no effect, so 4 or 5 shows within
        // 20 rolls.
        assertTrue((0 until 20).any { interactor.avoid3(); interactor.requestNextResult(); lastHasAny(4, 5) })
    }

    @Test
    fun onlyAChangeOfNetworkStateSwapsRules() {
        interactor.onDataChange(PlayModel(rule1 = Rule1(enabled = true)))
        interactor.onNetworkChange(false)
        val dead = store.rule
        assertTrue(dead is DeadRule && screen.offline)
        interactor.onNetworkChange(false)
        // A repeated offline report is no change, so the same DeadRule stays.
        assertSame(dead, store.rule)
        interactor.onNetworkChange(true)
        assertTrue(store.rule is RuleManager)
        assertFalse(screen.offline)
        // With no model, coming back online gives RandomRule.
        store.model = null
        interactor.onNetworkChange(false)
        interactor.onNetworkChange(true)
        assertTrue(store.rule is RandomRule)
    }

    @Test
    fun theOfflineSwitchTakesRule3OnlyWhenEnabled() {
        val rule3 = Rule3(enabled = true, rules = List(24) { RuleOffline(rule = 1) })
        // Rule3 disabled keeps the RuleManager when the switch turns on.
        interactor.onDataChange(PlayModel(rule1 = Rule1(enabled = true), rule3 = rule3.copy(enabled = false)))
        interactor.switchRuleOffline(true)
        assertTrue(store.rule is RuleManager)
        interactor.onDataChange(PlayModel(rule3 = rule3))
        interactor.switchRuleOffline(true)
        assertTrue(store.rule is RuleOfflineSelector)
        // Turning the switch off with a model holding only rule3 gives RandomRule.
        interactor.switchRuleOffline(false)
        assertTrue(store.rule is RandomRule)
    }
}
