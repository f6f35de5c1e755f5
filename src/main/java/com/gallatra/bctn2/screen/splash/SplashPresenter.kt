/*
 * Tells the attached view that data is ready; if no view is attached, the notice is dropped.
 */
package com.gallatra.bctn2.screen.splash

class SplashPresenter: Splash.PresentingLogic {
    override var view: Splash.View? = null
    override fun onDataRetrieved(data: SplashModel) {
        println(view)
        view?.onLoadDataComplete()
    }

    override fun onAssetsLoaded() {

    }
}
