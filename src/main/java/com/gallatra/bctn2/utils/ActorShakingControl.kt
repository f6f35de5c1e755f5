package com.gallatra.bctn2.utils

import com.badlogic.gdx.math.MathUtils
import com.badlogic.gdx.scenes.scene2d.Actor

/**
 * Shakes [Actor]s by moving them around their base position. The user can pass in vararg
 * parameter with multiple [Actor]s to be shaken or add them later.
 */
public class ActorShakingControl
    constructor(private val maxDistance: Float, vararg targets: Actor) {

    private val targets: MutableList<Actor> = mutableListOf(*targets)
    // Bit flags of the last offset: 8 = moved to -x, 16 = +x, 4 = -y, 2 = +y. A value of 1 means
    // there is no previous offset, so both signs are random. The initial 0 makes the first shake
    // go to -x, +y.
    private var align: Int = 0
    private var distanceFromBaseX: Float = 0f
    private var distanceFromBaseY: Float = 0f
    private var shakeDuration: Float = 0f
    private var shakeElapsed: Float = 0f

    // Only sets the duration. Elapsed time is kept, so calling this mid-shake moves the end point,
    // still measured from the original start.
    public fun shake(durationInSecond: Float) {
        this.shakeDuration = durationInSecond
    }

    public fun update(delta: Float) {
        // The previous offset is always undone first, so targets never sit more than maxDistance
        // from base. After the shake ends, one more update is needed to put them back.
        if (this.distanceFromBaseX != 0f || this.distanceFromBaseY != 0f) {
            // move the targets back to base position first
            this.targets.forEach { it.moveBy(-this.distanceFromBaseX, -this.distanceFromBaseY) }
            this.distanceFromBaseX = 0f
            this.distanceFromBaseY = 0f
        }
        // Elapsed is checked before delta is added, so the last frame still shakes even when it
        // overshoots the duration.
        if (this.shakeElapsed < this.shakeDuration) {
            this.shakeElapsed += delta
            this.align = this.shake(this.align)
        } else { // shaking finished, reset the state
            this.align = 1
            this.shakeElapsed = 0f
            this.shakeDuration = 0f
        }
    }

    // Moves the targets to the side opposite to the previous offset and returns the new alignment.
    private fun shake(align: Int): Int {
        // A previous -x (bit 8) flips to +x, otherwise -x; y does the same with bit 2, so
        // successive offsets alternate sides.
        val xDir =
            if (align == 1) {
                MathUtils.randomSign()
            } else if (align and 8 != 0) {
                1
            } else {
                -1
            }
        val yDir =
            if (align == 1) {
                MathUtils.randomSign()
            } else if (align and 2 == 0) {
                1
            } else {
                -1
            }

        var newAlign = if (xDir < 0) 8 else 16
        // Magnitude is random in [0, maxDistance).
        this.distanceFromBaseX = MathUtils.random(this.maxDistance) * xDir
        newAlign = newAlign or if (yDir < 0) 4 else 2
        this.distanceFromBaseY = MathUtils.random(this.maxDistance) * yDir

        // finally, shake the actors
        this.targets.forEach { it.moveBy(this.distanceFromBaseX, this.distanceFromBaseY) }

        return newAlign
    }

    fun isShaking(): Boolean{
        return shakeDuration > 0 && shakeElapsed < shakeDuration
    }

    // The next update undoes the current offset on every target, including this one.
    fun addActor(actor: Actor){
        targets.add(actor)
    }
}
