/*
 * Calls the handler at once, on the caller's thread, with an empty model.
 */
package com.gallatra.bctn2.screen.splash

class SplashWorker : Splash.Worker {
    override fun fetchDatabase(onCompleteHandler: (model: SplashModel) -> Unit) {
        onCompleteHandler(SplashModel())
    }
}
