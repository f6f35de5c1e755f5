/*
 * A scene2d actor that shows one of two regions as an on/off switch. Each click inverts isEnabled
 * and then fires a pooled ChangeEvent, so ChangeListeners on the actor read the new state. draw
 * picks the on region when enabled and the off region otherwise.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Pools

class ToggleButton(private val on: TextureRegion?, private val off: TextureRegion?) : Actor() {
    var isEnabled = false

    init {
        if (on == null || off == null) {
            throw IllegalArgumentException("ToggleButton - texture region can not be null")
        }
        // Size comes from the on region only, so an off region of another size is stretched to it.
        setSize(on.regionWidth.toFloat(), on.regionHeight.toFloat())

        addListener(object : ClickListener() {
            override fun clicked(event: InputEvent?, x: Float, y: Float) {
                super.clicked(event, x, y)
                println("clicked")

                isEnabled = !isEnabled

                fire(Pools.obtain(ChangeListener.ChangeEvent::class.java))
            }
        })
    }

    override fun draw(batch: Batch?, parentAlpha: Float) {
        super.draw(batch, parentAlpha)

        val region = if (isEnabled) on else off

        // The region's own size is used only when the actor's width or height is zero or negative.
        val width = if (this.width > 0) this.width else region!!.regionWidth.toFloat()
        val height = if (this.height > 0) this.height else region!!.regionHeight.toFloat()

        batch!!.draw(
            region!!, x, y,
            originX, originY,
            width, height,
            scaleX, scaleY,
            rotation
        )
    }
}
