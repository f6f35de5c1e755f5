package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.utils.viewport.Viewport
import com.gallatra.bctn2.di.Assets

import ktx.app.KtxScreen

class GameScreen(
        private val batch: Batch,
        private val viewport: Viewport
): KtxScreen {
    private val stage = Stage(viewport, batch)
    lateinit var background: Image
    override fun show() {
        super.show()

        val bgRawImage =  Assets.Images.background()
        background = Image(bgRawImage).apply {
            setSize(viewport.worldWidth, viewport.worldHeight)
        }
        println("size: ${background.width}, ${background.height}")
        stage.addActor(background)

        Gdx.input.inputProcessor = stage
        println("show")
    }

    /**
     * 在上一帧调用和这一帧之间传递的秒数
     */
    override fun render(delta: Float) {
        super.render(delta)
        stage.act(delta)
        stage.draw()
    }
}
