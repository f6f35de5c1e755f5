/*
 * Builds a new label style with the tahoma font and the normal text color on each call.
 */
package com.gallatra.bctn2.di

import com.badlogic.gdx.scenes.scene2d.ui.Label

internal object NormalLabelStyleProvider : () -> Label.LabelStyle{
    override fun invoke(): Label.LabelStyle {
        return Label.LabelStyle().apply {
            font = Assets.Fonts.tahoma()
            fontColor = Assets.Colors.TEXT()
        }
    }
}
