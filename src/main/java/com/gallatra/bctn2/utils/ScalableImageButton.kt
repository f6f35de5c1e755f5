/*
 * Makes an ImageButton whose inner image shrinks to 90% of the button's set scale while pressed
 * and returns to full scale on release. The scale setters record the last scale as the default to
 * return to and apply it to both the button and its image, while the pressed look touches only the
 * image. A click listener added at construction drives the press, drag and release steps.
 * sizeChanged keeps the image the same size as the button and reapplies customOrigin as the pivot.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align

class ScalableImageButton: ImageButton {

    companion object {
        private const val SCALE = 0.9f
    }

    private var defaultScaleX = 1.0f
    private var defaultScaleY = 1.0f

    /**
     * Only read in init and sizeChanged, so a later change takes effect at the next resize.
     */
    var customOrigin = Align.center

    constructor(imageButtonStyle: ImageButtonStyle): super(imageButtonStyle){
        init()
    }

    constructor(imageUp: Drawable): super(imageUp) {
        init()
    }

    /**
     * Reached only through the public TextureRegion pair constructor.
     */
    private constructor(imageUp: Drawable, imageDown: Drawable): super(imageUp, imageDown) {
        init()
    }

    constructor(region: TextureRegion): this(TextureRegionDrawable(region))

    constructor(regionUp: TextureRegion, regionDown: TextureRegion): this(
        TextureRegionDrawable(regionUp), TextureRegionDrawable(regionDown))

    private fun init(){
        setOrigin(customOrigin)
        image.setOrigin(customOrigin)
        addListener(object : ClickListener() {
            override fun touchUp(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int) {
                super.touchUp(event, x, y, pointer, button)

                // Restores both the button and its image. Going through setScale rewrites the
                // defaults with the same values.
                setScale(defaultScaleX, defaultScaleY)
                image.setScale(defaultScaleX, defaultScaleY)
            }

            override fun touchDown(event: InputEvent?, x: Float, y: Float, pointer: Int, button: Int): Boolean {
               // A disabled button returns false and leaves the image unchanged. When enabled, a
               // default scale of 2 gives a pressed image scale of 1.8.
               if(!isDisabled) {
                   image.setScale(defaultScaleX * SCALE, defaultScaleY * SCALE)
                   return true
               }
               return false
            }

            override fun touchDragged(event: InputEvent?, x: Float, y: Float, pointer: Int) {
                super.touchDragged(event, x, y, pointer)

                val innerActor = image
                println("x: $x | width: $prefWidth")
                println("y: $y | height: $prefHeight")
                // Local coordinates start at the bottom-left corner, so with prefWidth 100 a drag
                // to x 120 leaves the bounds and restores the full image scale.
                if(0 < x && x < prefWidth && 0 < y  && y < prefHeight){
                    innerActor.setScale(defaultScaleX * SCALE, defaultScaleY * SCALE)
                }else{
                    innerActor.setScale(defaultScaleX, defaultScaleY)
                }
            }
        })
    }

    override fun setScale(scaleXY: Float) {
        super.setScale(scaleXY)
        defaultScaleX = scaleXY
        defaultScaleY = scaleXY
        image.setScale(scaleXY)
    }

    override fun setScaleX(scaleX: Float) {
        super.setScaleX(scaleX)
        image.scaleX = scaleX
        defaultScaleX = scaleX
    }

    override fun setScaleY(scaleY: Float) {
        super.setScaleY(scaleY)
        image.scaleY = scaleY
        defaultScaleY = scaleY
    }

    override fun setScale(scaleX: Float, scaleY: Float) {
        super.setScale(scaleX, scaleY)
        defaultScaleX = scaleX
        defaultScaleY = scaleY
        image.setScale(scaleX, scaleY)
    }

    override fun sizeChanged() {
        super.sizeChanged()

        image.setSize(width, height)
        // The origin depends on the current size, so it must be recomputed after each resize to
        // keep the pivot aligned.
        setOrigin(customOrigin)
        image.setOrigin(customOrigin)
    }
}
