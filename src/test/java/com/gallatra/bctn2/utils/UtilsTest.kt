/*
 * Tests the small helpers: money and text formatting, file names, extensions and MD5, the actor
 * shake, the toggle and scalable buttons, and the double-click listener. Listener tests call
 * ClickListener methods directly with a blank InputEvent instead of going through a stage.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import device.Device
import ktx.actors.onChange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.math.abs
import kotlin.math.sign

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun textUtils() {
        // Millions and thousands are kept as whole units: 1,234,567 gives 1m234k and 2,000,500
        // drops its 500.
        assertEquals("1m234k", TextUtils.simplifyMoney(1_234_567))
        assertEquals("2m", TextUtils.simplifyMoney(2_000_500))
        assertEquals("-5000", TextUtils.simplifyMoney(-5000))
        assertEquals("Abc", TextUtils.toUpperCaseFirstLetter("abc"))
        assertEquals("a.b", TextUtils.getFilenameWithoutExtension("a.b.png"))
        assertTrue(runCatching { TextUtils.getFilenameWithoutExtension("noext") }.isFailure)
        assertTrue(TextUtils.isNullOrEmpty("a", ""))
        // The same empty string passed as Any does not count as empty, while null does.
        assertEquals(false, TextUtils.isNullOrEmpty("a", "" as Any))
        assertTrue(TextUtils.isNullOrEmpty("a", null as Any?))
        assertEquals("bc", TextUtils.getLastCharacter("abc", 2))
    }

    @Test
    fun fileUtils() {
        assertEquals("jpg", FileUtils.getExtensionLowerCase("Photo.JPG"))
        assertEquals("gz", FileUtils.getExtensionLowerCase("a.tar.gz"))
        assertEquals("", FileUtils.getExtensionLowerCase("README"))
        assertEquals("images/atlas.enc", FileUtils.changeExtension("images/atlas.png", "enc"))
        assertEquals("a/b/", FileUtils.getPathWithoutFileNameFromUrl("a/b/c.png"))
        assertEquals("", FileUtils.getPathWithoutFileNameFromUrl("c.png"))
        // Query characters are rewritten: ? becomes _, = becomes - and & becomes ;.
        assertEquals("img.png_w-2;h-3", FileUtils.getFileNameFromURL("http://host/img.png?w=2&h=3"))
        val abc = "900150983cd24fb0d6963f7d28e17f72"
        assertEquals(abc, FileUtils.getMD5("abc".toByteArray()))
        val file = File.createTempFile("md5", ".txt").apply { writeText("abc"); deleteOnExit() }
        // The file form gives the same digest, and null for a missing file.
        assertEquals(abc, FileUtils.getMD5(file, 2))
        assertNull(FileUtils.getMD5(File(file.path + ".missing"), 2))
    }

    @Test
    fun shakingStaysNearTheBaseAlternatesSidesAndReturns() {
        val actor = Actor().apply { setPosition(100f, 50f) }
        // Shakes around (100, 50), never more than 10 units away on either axis.
        val control = ActorShakingControl(10f, actor)
        control.shake(0.2f)
        var lastSide = 0f
        while (control.isShaking()) {
            control.update(0.016f)
            assertTrue(abs(actor.x - 100f) <= 10f && abs(actor.y - 50f) <= 10f)
            val side = sign(actor.x - 100f)
            // Each nonzero x offset must lie opposite the last nonzero one.
            if (lastSide != 0f && side != 0f) assertEquals(-lastSide, side)
            if (side != 0f) lastSide = side
        }
        // One update after the shake ends puts the actor back at its base.
        control.update(0.016f)
        assertEquals(100f, actor.x)
        assertEquals(50f, actor.y)
    }

    @Test
    fun toggleButtonFlipsBeforeItsChangeEvent() {
        assertTrue(runCatching { ToggleButton(null, TextureRegion()) }.exceptionOrNull() is IllegalArgumentException)
        val toggle = ToggleButton(TextureRegion(), TextureRegion())
        val seen = mutableListOf<Boolean>()
        toggle.onChange { seen += isEnabled }
        // The first listener is the toggle's click handler; it flips before firing the change
        // event, so the first click reports true.
        val click = toggle.listeners.first() as ClickListener
        click.clicked(InputEvent(), 0f, 0f)
        click.clicked(InputEvent(), 0f, 0f)
        assertEquals(listOf(true, false), seen)
    }

    @Test
    fun scalableImageButtonShrinksWhilePressedAndRestoresItsScale() {
        Device() // scene2d's tables need Gdx.files
        val button = ScalableImageButton(TextureRegion())
        button.setScale(2f)
        // The last listener scales the image to 0.9 of the button's scale while pressed, 2 × 0.9 =
        // 1.8, and touchUp restores it.
        val press = button.listeners.last() as ClickListener
        assertTrue(press.touchDown(InputEvent(), 1f, 1f, 0, 0))
        assertEquals(1.8f, button.image.scaleX, 0.001f)
        press.touchUp(InputEvent(), 1f, 1f, 0, 0)
        assertEquals(2f, button.image.scaleX)
        button.isDisabled = true
        // Once disabled, touchDown refuses the press and leaves the scale alone.
        assertEquals(false, press.touchDown(InputEvent(), 1f, 1f, 0, 0))
        assertEquals(2f, button.image.scaleX)
    }

    @Test
    fun doubleClickFiresOnEvenTapCounts() {
        var fired = 0
        val listener = Actor().onDoubleClick { fired++ }
        for (taps in 1..4) {
            // Fires on even tap counts, taps 2 and 4 of 1 to 4, so twice.
            listener.tapCount = taps
            listener.clicked(InputEvent(), 0f, 0f)
        }
        assertEquals(2, fired)
    }
}
