/*
 * Starts the whole game under Robolectric through device.Device, runs frames and reads the screen
 * back as text lines such as image bau or label "Hello". Remote rules come from a JSON file whose
 * path is put in DATABASE_PROPERTY, and forgetDatabase clears that property after every test so no
 * model leaks into the next. The helpers turn the screen dump into trimmed lines, dice faces,
 * rolls and waits.
 */
package com.gallatra.bctn2

import android.hardware.SensorManager
import android.view.View
import android.view.WindowManager
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.gallatra.bctn2.cross.OfflineDataProvider
import com.gallatra.bctn2.di.Assets
import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.di.ScreenNavigator
import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.screen.play.PlayScreen
import com.gallatra.bctn2.screen.splash.SplashScreen
import com.gallatra.bctn2.utils.PreferencesHelper
import com.gallatra.bctn2.utils.asDrawable
import device.Device
import mk.gdx.firebase.distributions.DATABASE_PROPERTY
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The game played from AndroidLauncher on the device stand-in, one test a feature. */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * Lowercased Dice names, which are the Images entries that show the faces.
     */
    private val faces = Dice.values().map { it.name.lowercase() }

    @After
    fun forgetDatabase() {
        System.clearProperty(DATABASE_PROPERTY)
    }

    private fun database(model: String) {
        val file = File.createTempFile("database", ".json").apply { deleteOnExit() }
        // Puts the model under the BCTN2 key, e.g. database("{}") writes {"BCTN2": {}}.
        file.writeText("""{"BCTN2": $model}""")
        System.setProperty(DATABASE_PROPERTY, file.path)
    }

    /**
     * Has no outer braces, so callers write "{$rules}"; it enables rule main and rule1 and
     * disables ruleAvoid.
     */
    private val rules = """"welcome": "Xin chao", "ruleMain": {"enabled": true}, "rule1": {"enabled": true},
        "ruleAvoid": {"enabled": false}"""

    /**
     * Cuts each line at " at " so assertions compare kind and name without the position.
     */
    private fun Device.shows() = screen().lines().map { it.trim().substringBefore(" at ") }

    /**
     * Keeps, in screen order, only lines that name a face, so a die showing another region drops
     * out.
     */
    private fun Device.dice() = shows().map { it.removePrefix("image ") }.filter { it in faces }

    /** Shakes and waits until the dice are still again. */
    private fun Device.roll(): List<String> {
        shake()
        frames(35)
        return dice()
    }

    private fun Device.untilShown(line: String, visible: Boolean = true) {
        // Checks before each of up to 400 frames, then fails naming the line.
        repeat(400) {
            if ((line in shows()) == visible) return
            frames()
        }
        throw AssertionError("$line ${if (visible) "never shown" else "still shown"}")
    }

    @Test
    fun startsFullScreenAndImmersiveWithTheRotationVectorSensor() {
        val device = Device()
        val window = device.activity.window
        assertTrue(window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertTrue(window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)
        val sensors = shadowOf(device.sensorManager)
        assertTrue(sensors.listeners.any { sensors.hasListener(it, device.rotationVector) })
        device.frames(1)
        assertTrue(Gdx.app.applicationListener is MyGame)
    }

    @Test
    fun splashLoadsTheAssetsShowsTheBackgroundThenRoutesToPlay() {
        val device = Device()
        device.frames(1)
        // One frame shows only the splash and its background; the next frame routes to play.
        assertEquals(listOf("screen SplashScreen", "image background"), device.shows().filter { it.isNotEmpty() })
        device.frames(1)
        assertTrue(device.game.shownScreen is PlayScreen)
    }

    @Test
    fun playScreenShowsDiceTextVersionAndIndicators() {
        database("{$rules}")
        val device = Device(1920, 1080)
        device.frames(2)
        val shown = device.shows()
        assertEquals(listOf("bau", "cua", "tom"), device.dice())
        assertTrue(shown.containsAll(listOf("image background", "label \"Xin chao\"", "label \"${Version.version}\"",
            "image ruleMainIndicator", "image rule1Indicator", "switch off")))
        assertFalse("image rule2Indicator" in shown || "image offlineIndicator" in shown)
        // A 1920 by 1080 device gives a world 640 high and 640 × 1920 / 1080 ≈ 1137.78 wide.
        assertEquals(640f, device.stage.viewport.worldHeight)
        assertEquals(640f * 1920 / 1080, device.stage.viewport.worldWidth, 0.01f)
    }

    @Test
    fun aShakeOverTheThresholdRollsTheDice() {
        val device = Device()
        device.frames(2)
        // Only the dice are 200 wide; giving them the background region empties dice() until a
        // roll sets faces again.
        val dice = device.stage.actors.filterIsInstance<Image>().filter { it.width == 200f }
        dice.forEach { it.drawable = Assets.Images.background().asDrawable() }
        device.accelerate(0f, 0f, 1.6f * GRAVITY_EARTH)
        device.frames(2)
        assertEquals(emptyList<String>(), device.dice())
        val rolled = device.roll()
        assertEquals(3, rolled.size)
    }

    @Test
    fun remoteRulesSetTheScreenAndAreSaved() {
        database("""{"welcome": "Hello", "rule2": {"enabled": true}}""")
        val device = Device()
        device.frames(2)
        val shown = device.shows()
        assertTrue("label \"Hello\"" in shown && "image rule2Indicator" in shown)
        assertFalse("image ruleMainIndicator" in shown || "image rule1Indicator" in shown)
        // The fetched model is saved, so rule2 reads back as enabled from preferences.
        assertTrue(PreferencesHelper().getModel()!!.rule2!!.enabled!!)
    }

    @Test
    fun aSecretKeyMakesTheNextRollAvoidItsFaces() {
        database("{$rules}")
        val device = Device()
        device.frames(2)
        assertEquals(3, device.shows().count { it == "area live" })
        repeat(4) {
            // The tap lands on the first die's area, whose avoid keeps bau and cua out of the very
            // next roll only, so it is repeated before each roll.
            device.doubleTap(392f, 551f)
            assertTrue(device.roll().none { it == "bau" || it == "cua" })
        }
    }

    @Test
    fun theSecretKeysAreDeadWithoutRuleMain() {
        database("""{"ruleMain": {"enabled": false}}""")
        val device = Device()
        device.frames(2)
        assertEquals(3, device.shows().count { it == "area dead" })
    }

    @Test
    fun theOfflineSwitchRollsByTheOfflineRuleOfTheHour() {
        // 24 hourly offline rules, all rule 1 with the identity assignment, so the same rule
        // applies whatever the hour.
        val sums = (0 until 24).joinToString { """{"rule": 1, "assignNumbers": "0 1 2 3 4 5"}""" }
        database("""{"rule1": {"enabled": true}, "rule3": {"enabled": true, "rules": [$sums]}}""")
        val device = Device()
        device.frames(80)
        device.tap(112f, 663f)
        assertTrue("switch on" in device.shows())
        val rolls = List(5) { device.roll().map { faces.indexOf(it) } }
        // From the third roll on, one die shows the sum of the faces two rolls back, modulo 6.
        for (n in 2 until 5) assertTrue(rolls[n].toString(), rolls[n].contains(rolls[n - 2].sum() % 6))
    }

    @Test
    fun losingTheNetworkShowsTheOfflineIndicatorUntilItIsBack() {
        database("{$rules}")
        val device = Device()
        device.frames(2)
        device.online = false
        // The indicator follows a later network check, so untilShown waits frames for it.
        device.untilShown("image offlineIndicator")
        assertTrue("image rule1Indicator" in device.shows())
        device.online = true
        device.untilShown("image offlineIndicator", visible = false)
        assertTrue("image rule1Indicator" in device.shows())
    }

    @Test
    fun resumingRefreshesTheNetworkCheck() {
        val device = Device()
        device.frames(100)
        device.pause()
        // The network drops while paused, and resume triggers the refresh that notices it.
        device.online = false
        device.resume()
        device.frames(75)
        assertTrue("image offlineIndicator" in device.shows())
    }

    @Test
    fun aSavedModelIsReadBackOnTheNextStart() {
        database("{$rules}")
        Device().frames(2)
        // With no database, the next start can only get the welcome text from the saved model.
        System.clearProperty(DATABASE_PROPERTY)
        val next = Device()
        next.frames(2)
        assertTrue("label \"Xin chao\"" in next.shows())
    }

    @Test
    fun preferencesAreOnUntilSet() {
        // Created only so Gdx preferences exist.
        Device()
        val preferences = PreferencesHelper()
        assertTrue(preferences.isTutorialOn() && preferences.isSensorOn())
        preferences.setTutorial(false)
        preferences.setSensor(false)
        assertFalse(PreferencesHelper().isTutorialOn() || PreferencesHelper().isSensorOn())
    }

    /**
     * Starts MyGame with OfflineDataProvider, so the database file a test writes is never read.
     */
    class OfflineLauncher : AndroidApplication() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            initialize(MyGame(OfflineDataProvider()), AndroidApplicationConfiguration())
        }
    }

    @Test
    fun runsWithNoDatabaseOnTheOfflineProvider() {
        database("{$rules}")
        val device = Device(launcher = OfflineLauncher::class.java)
        device.frames(2)
        val shown = device.shows()
        assertFalse(shown.any { it.startsWith("image") && it.endsWith("Indicator") })
        assertFalse("label \"Xin chao\"" in shown)
        assertEquals(3, device.roll().size)
    }

    @Test
    fun exitHidesTheScreenFinishesAndDisposes() {
        val device = Device()
        device.frames(2)
        val navigator = DependencyContainer.with(ScreenNavigator::class)
        // exit runs on the rendering thread; afterwards the atlas regions are cleared and the
        // navigator is no longer registered.
        device.onGlThread { navigator.exit() }
        device.finish()
        assertTrue(device.activity.isFinishing)
        assertNull(Assets.Images.background.region)
        assertFalse(DependencyContainer.context.contains<ScreenNavigator>())
    }
}
