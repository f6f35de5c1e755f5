/*
 * Bundles the camera, viewport and batch so they travel together as one value.
 */
package com.gallatra.bctn2.di

import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.g2d.Batch
import com.badlogic.gdx.utils.viewport.Viewport

data class GraphicContainer(
    val camera: OrthographicCamera,
    val viewport: Viewport,
    val batch: Batch
)
