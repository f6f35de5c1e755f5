/*
 * Extensions that wrap a TextureRegion or NinePatch in the matching scene2d Drawable, so either
 * can be passed wherever a Drawable is expected.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.Drawable
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable

fun TextureRegion.asDrawable(): Drawable {
    return TextureRegionDrawable(this)
}

fun NinePatch.asDrawable(): Drawable {
    return NinePatchDrawable(this)
}
