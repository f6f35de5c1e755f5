/*
 * Exposes an atlas loaded through an AssetManager as enum constants that are invoked like
 * functions to get a region, and does the same for fonts and colors. Images stay empty until
 * update finds the atlas loaded, and Images.dispose clears them again.
 */
package com.gallatra.bctn2.di

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.graphics.g2d.TextureRegion

/**
 * The atlas and its regions. load only queues the atlas; update takes the regions once the
 * manager has loaded it.
 */
class Assets(val manager: AssetManager, private val atlasPath: String) {
    fun load() {
        manager.load(atlasPath, TextureAtlas::class.java)
    }

    fun update() {
        // Returns early while the atlas is still loading, so update can be polled every frame
        // until it succeeds.
        if (!manager.isLoaded(atlasPath, TextureAtlas::class.java)) return
        val atlas = manager.get(atlasPath, TextureAtlas::class.java)
        Images.values().forEach { it.region = atlas.findRegion(it.name) }
    }

    /**
     * One entry per atlas region, under the region's name; the dice faces are named after Dice.
     */
    enum class Images : () -> TextureRegion {
        background,
        bau, cua, tom, ca, ga, nai,
        ruleMainIndicator, rule1Indicator, rule2Indicator, offlineIndicator,
        switchOn, switchOff;

        internal var region: TextureRegion? = null

        /**
         * Throws until update has filled the region, and again after dispose.
         */
        override fun invoke() = region!!

        companion object {
            /** Disposes the atlas pages and forgets the regions. */
            fun dispose() {
                // Regions from one page share a texture, so distinct disposes each page once.
                values().mapNotNull { it.region?.texture }.distinct().forEach { it.dispose() }
                values().forEach { it.region = null }
            }
        }
    }

    enum class Fonts(private val path: String) : () -> BitmapFont {
        tahoma("fonts/tahoma.fnt");

        /**
         * assetManager must be set before load or invoke; invoke throws until the manager has
         * loaded path.
         */
        fun load() = assetManager.load(path, BitmapFont::class.java)

        override fun invoke(): BitmapFont = assetManager.get(path, BitmapFont::class.java)

        companion object {
            lateinit var assetManager: AssetManager
        }
    }

    enum class Colors(private val color: Color) : () -> Color {
        TEXT(Color.WHITE),
        HIGHLIGHT_TEXT(Color.YELLOW);

        override fun invoke() = color
    }
}
