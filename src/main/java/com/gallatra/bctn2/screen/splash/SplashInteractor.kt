/*
 * Forwards the worker's model to the presenter, which is public so that the screen can attach
 * itself as its view.
 */
package com.gallatra.bctn2.screen.splash

class SplashInteractor(
    val presenter: Splash.PresentingLogic = SplashPresenter(),
    private val worker: Splash.Worker = SplashWorker()
)
    : Splash.BusinessLogic {
    override fun retrieveData() {
        worker.fetchDatabase {
            presenter.onDataRetrieved(it)
        }
    }
}
