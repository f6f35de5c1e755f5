/*
 * Routing for the play screen; it holds a navigator but defines no routes.
 */
package com.gallatra.bctn2.screen.play

import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.di.ScreenNavigator

class PlayRouter(private val navigator: ScreenNavigator = DependencyContainer.with(ScreenNavigator::class)) :
    Play.RoutingLogic {

}
