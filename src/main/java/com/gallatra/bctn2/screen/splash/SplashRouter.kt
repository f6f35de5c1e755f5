/*
 * Switches the game to the screen registered as Play.View, using a navigator taken from the
 * dependency container when the router is built.
 */
package com.gallatra.bctn2.screen.splash

import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.di.ScreenNavigator
import com.gallatra.bctn2.screen.play.Play

class SplashRouter(
        private val navigator: ScreenNavigator = DependencyContainer.context.getProvider(ScreenNavigator::class.java).invoke()
): Splash.RoutingLogic {
    override fun navigateToMenu() {
        navigator.game.setScreen<Play.View>()
    }
}
