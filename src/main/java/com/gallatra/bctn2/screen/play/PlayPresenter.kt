/*
 * Forwards each interactor call unchanged to the attached view; while no view is attached, every
 * call does nothing.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.model.ResultSet

class PlayPresenter : Play.PresentingLogic {

    /**
     * Assigned from outside; while it is null, results and indicator changes are dropped, not
     * queued.
     */
    override var view: Play.View? = null

    override fun presentNewResult(result: ResultSet) {
        view?.setResult(result)
    }

    override fun setWelcomeText(text: String) {
        view?.setWelcomeText(text)
    }

    override fun setRuleMainSecretKeyEnabled(enabled: Boolean) {
        view?.setRuleMainSecretKeyEnabled(enabled)
    }

    override fun setRuleMainIndicatorVisible(visible: Boolean) {
        view?.setRuleMainIndicatorVisible(visible)
    }

    override fun setRule1IndicatorVisible(visible: Boolean) {
        view?.setRule1IndicatorVisible(visible)
    }

    override fun setRule2IndicatorVisible(visible: Boolean) {
        view?.setRule2IndicatorVisible(visible)
    }

    override fun setRuleOfflineIndicatorVisible(visible: Boolean) {
        view?.setRuleOfflineIndicatorVisible(visible)
    }
}
