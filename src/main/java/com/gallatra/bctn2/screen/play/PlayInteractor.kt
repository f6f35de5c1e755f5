/*
 * Drives the play screen. Worker updates come in through onDataChange, which saves the model,
 * builds a RuleManager from it and pushes text and indicator flags to the presenter. Each result
 * request asks the current rule for a result and presents it. A repeating timer polls
 * connectivity, swapping in DeadRule when offline and rebuilding from the stored model when back
 * online. Avoid choices wait for the next result.
 */
package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.utils.Timer
import com.gallatra.bctn2.cross.NetworkManager
import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.model.ResultSet
import com.gallatra.bctn2.utils.PreferencesHelper

class PlayInteractor (
    val presenter: Play.PresentingLogic = PlayPresenter(),
    private val dataStore: Play.DataStore = PlayDataStore(DependencyContainer.with(PreferencesHelper::class)),
    private val worker: Play.Worker = PlayWorker()
    ) :
    Play.BusinessLogic {

    var networkManager = DependencyContainer.with(NetworkManager::class)
    private var checkNetworkTask : Timer.Task? = null
    private var currentNetworkState : Boolean? = null
    private var nextAvoid : Array<Int>? = null

    init {
        // Registers itself before connecting so the worker has somewhere to send data.
        worker.businessLogic = this
        worker.connect()
    }

    private fun checkNetwork() {
        checkNetworkTask?.cancel()
        // Clearing the last state makes the first poll count as a change, so the online or offline
        // setup runs again.
        currentNetworkState = null
        // The first check runs after 1 second, then every 5 seconds.
        checkNetworkTask = Timer.schedule(object : Timer.Task() {
            override fun run() {
               networkManager.checkInternetConnected { connected -> onNetworkChange(connected) }
            }
        }, 1f, 5f)
    }

    override fun onDataChange(model: PlayModel) {
        dataStore.model = model
        dataStore.rule = RuleManager().apply { parseRule(model) }
        presenter.setWelcomeText(model.welcome ?: "")
        presenter.setRuleMainSecretKeyEnabled(model.ruleMain?.enabled ?: false)
        presenter.setRuleMainIndicatorVisible(model.ruleMain?.enabled ?: false)
        presenter.setRule1IndicatorVisible(model.rule1?.enabled ?: false)
        presenter.setRule2IndicatorVisible(model.rule2?.enabled ?: false)
    }

    override fun switchRuleOffline(on: Boolean) {
        if(on) {
            // Offline mode uses rule3 only when it is enabled; otherwise the current rule stays.
            dataStore.model?.rule3?.let {
                if(it.enabled == true) {
                    changeRule(it.toRule())
                }
            }
        }
        else {
            changeRule(RandomRule())
        }
    }

    private fun changeRule(newRule: Rule?) {
        dataStore.rule = newRule
    }

    override fun requestNextResult() {
        var result : ResultSet? = null

        val r = dataStore.rule
        if(r is RuleManager) {
            // A pending avoid choice applies to this one result only
            if(dataStore.model?.ruleAvoid?.enabled == false && nextAvoid != null) {
                val avoid = nextAvoid!!
                nextAvoid = null
                val userRule = AvoidRule(avoidNumbers = avoid, id = 0)
                // The rule is added and removed around this single result, so it never stays in
                // the rule set.
                r.ruleSet.add(userRule)
                result = r.result
                r.ruleSet.remove(userRule)
            }
        }
        if(result ==  null) {
            // Falls back to a fresh RandomRule when no rule is set or the rule returns null.
            result = dataStore.rule?.result ?: RandomRule().result
        }

        presenter.presentNewResult(result)
    }

    override fun onNetworkChange(connected: Boolean) {
        if(currentNetworkState != connected) {
            if(!connected) {
                dataStore.rule = DeadRule()
                presenter.setRuleOfflineIndicatorVisible(true)
            }
            else {
                // Back online, rules are rebuilt from the stored model, or RandomRule is used when
                // there is none.
                dataStore.model?.let(this::onDataChange) ?: run { changeRule(RandomRule()) }
                presenter.setRuleOfflineIndicatorVisible(false)
            }
        }
        // Recorded every time, so repeated polls with the same state do nothing.
        currentNetworkState = connected
    }

    override fun refresh() {
        checkNetwork()
        worker.refresh()
    }

    override fun avoid1() {
        nextAvoid = arrayOf(0, 1)
    }

    override fun avoid2() {
        nextAvoid = arrayOf(2, 3)
    }

    override fun avoid3() {
        nextAvoid = arrayOf(4, 5)
    }
}
