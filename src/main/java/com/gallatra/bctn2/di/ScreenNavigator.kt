/*
 * Wraps the game to switch screens and to close the app.
 */
package com.gallatra.bctn2.di

import com.badlogic.gdx.Gdx
import ktx.app.KtxGame
import ktx.app.KtxScreen

class ScreenNavigator(val game: KtxGame<KtxScreen>) {
    private inline fun <reified SomeScreen : KtxScreen> navigateTo() {
        game.setScreen<SomeScreen>()
    }

    fun exit() {
        // The shown screen is hidden before the app exit is requested.
        game.shownScreen.hide()
        Gdx.app.exit()
    }
}
