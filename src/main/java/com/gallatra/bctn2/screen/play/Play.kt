/*
 * Groups the contracts of the play screen's layers. The business logic decides results and rule
 * states, the presenter forwards them to a view, the worker handles connecting and refreshing and
 * calls back into the business logic, and the data store holds the current model and rule.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

import ktx.app.KtxScreen

/**
 * 游戏页面的Clean Swift 架构分层
 */
interface Play {
    interface RoutingLogic {

    }
    interface View: KtxScreen {
        fun setResult(result: ResultSet)

        fun setWelcomeText(text: String)

        fun setRuleMainIndicatorVisible(visible: Boolean)

        fun setRuleMainSecretKeyEnabled(enabled: Boolean)

        fun setRule1IndicatorVisible(visible: Boolean)

        fun setRule2IndicatorVisible(visible: Boolean)

        fun setRuleOfflineIndicatorVisible(visible: Boolean)
    }

    interface PresentingLogic {
        /**
         * The view is nullable, so presenting has to handle a state where no view is attached.
         */
        var view: View?
        fun presentNewResult(result: ResultSet)

        fun setWelcomeText(text: String)

        fun setRuleMainIndicatorVisible(visible: Boolean)

        fun setRuleMainSecretKeyEnabled(enabled: Boolean)

        fun setRule1IndicatorVisible(visible: Boolean)

        fun setRule2IndicatorVisible(visible: Boolean)

        fun setRuleOfflineIndicatorVisible(visible: Boolean)
    }

    interface Worker {
        fun connect()

        /**
         * This settable back-reference is the worker's only route into the business logic.
         */
        var businessLogic: BusinessLogic?

        fun refresh()
    }

    interface BusinessLogic {
        fun switchRuleOffline(on: Boolean)
        fun onNetworkChange(connected: Boolean)

        fun refresh()

        fun requestNextResult()

        fun avoid1()
        fun avoid2()
        fun avoid3()

        fun onDataChange(model: PlayModel)
    }

    /**
     * Both fields are nullable, so readers must handle a state where no model or no rule is set.
     */
    interface DataStore {
        var model: PlayModel?
        var rule: Rule?
    }
}
