/*
 * Shows a background while assets and data load, then hands off through the router once both are
 * ready. show registers the screen as the presenter's view before it requests data, so the
 * completion callback can reach this screen. render draws the stage, checks both flags each frame
 * and navigates once.
 */
package com.gallatra.bctn2.screen.splash

import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.gallatra.bctn2.di.Assets
import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.di.GraphicContainer

import ktx.actors.centerPosition

class SplashScreen(
        graphicContainer: GraphicContainer = DependencyContainer.context.getProvider(GraphicContainer::class.java).invoke(),
        private val interactor: SplashInteractor = SplashInteractor(),
        private val router: SplashRouter = SplashRouter())
    :
    Splash.View {

    private var assetsLoaded = false
    private var dataRetrieved = false
    private var navigated = false

    private var stage: Stage = Stage(graphicContainer.viewport, graphicContainer.batch)
    override fun show() {
        super.show()
        interactor.presenter.view = this
        loadDemandedAssets {
            assetsLoaded = true
            addBackground()
            addLogo()
        }
        interactor.retrieveData()


    }

    override fun hide() {
        super.hide()
        // Detaching the view keeps later presenter calls from reaching a hidden screen.
        interactor.presenter.view = null
    }

    override fun render(delta: Float) {
        // After navigation, rendering stops, so setScreen is not called again.
        if(navigated) return
        super.render(delta)
        stage.act(delta)
        stage.draw()
        if(assetsLoaded && dataRetrieved) {
            router.navigateToMenu()
            navigated = true
        }
    }

    override fun onLoadDataComplete() {
        dataRetrieved = true
    }

    private fun loadDemandedAssets(onCompleteHandler: () -> Unit) {
        val assets: Assets = DependencyContainer.context.getProvider(Assets::class.java).invoke()
        val assetManager = assets.manager
        assets.load()
        Assets.Fonts.values().map { it.load() }
        // finishLoading blocks until every queued asset is loaded, so the handler runs
        // synchronously inside show.
        assetManager.finishLoading()
        assets.update()
        onCompleteHandler()
    }

    override fun addBackground() {
        val background = Image(Assets.Images.background.invoke())
        stage.addActor(background)
        // The actor has to be added first, because its stage supplies the size to fill.
        background.setSize(background.stage.width, background.stage.height)
        background.centerPosition()
    }

    override fun addLogo() {
    }

}
