/*
 * Contracts for the splash flow: the interactor asks a worker for a model, the presenter passes
 * completion to an optional view, and the router leaves the screen.
 */
package com.gallatra.bctn2.screen.splash

import ktx.app.KtxScreen

interface Splash {
    interface View : KtxScreen {
        fun onLoadDataComplete()
        fun addBackground()
        fun addLogo()
    }

    interface PresentingLogic {
        var view: View?
        fun onDataRetrieved(data: SplashModel)
        fun onAssetsLoaded()
    }

    interface BusinessLogic {
        fun retrieveData()
    }

    interface RoutingLogic {
        fun navigateToMenu()
    }

    interface Worker {
        fun fetchDatabase(onCompleteHandler: (model: SplashModel) -> Unit)
    }
}
