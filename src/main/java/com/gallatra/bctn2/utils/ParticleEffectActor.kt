/*
 * Wraps a ParticleEffect as a scene2d Actor. The stage's act step advances the effect, draw
 * renders it with the actor's batch, and moving the actor moves the effect to the actor's x and y.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.graphics.g2d.ParticleEffect
import com.badlogic.gdx.scenes.scene2d.Actor

class ParticleEffectActor(private val effect: ParticleEffect): Actor() {

    fun start(){
        effect.start()
    }

    fun reset(){
        effect.reset()
    }

    override fun act(delta: Float) {
        super.act(delta)

        effect.update(delta)
    }

    override fun draw(batch: Batch, parentAlpha: Float) {
        super.draw(batch, parentAlpha)

        effect.draw(batch)
    }

    override fun positionChanged() {
        super.positionChanged()

        effect.setPosition(x, y)
    }
}
