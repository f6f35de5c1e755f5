// The device stand-in (stubs/device): a phone for the game under Robolectric. It starts
// AndroidLauncher, runs the GL thread's frames through libGDX's Android backend (create, resize,
// render, pause, resume and dispose, as a phone does), and plays the accelerometer, the touch
// screen and the network. It draws nothing: what the screen shows is read from the stage.
package device

import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidGraphics
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.gallatra.bctn2.AndroidLauncher
import com.gallatra.bctn2.GRAVITY_EARTH
import com.gallatra.bctn2.MyGame
import com.gallatra.bctn2.utils.ToggleButton
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.SensorBuilder
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.microedition.khronos.opengles.GL10
import kotlin.concurrent.thread

class Device(
    private val width: Int = 1280,
    private val height: Int = 720,
    launcher: Class<out AndroidApplication> = AndroidLauncher::class.java
) {
    val controller = Robolectric.buildActivity(launcher)
    val activity: AndroidApplication = controller.get()
    val sensorManager: SensorManager
    val accelerometer = sensor(Sensor.TYPE_ACCELEROMETER)
    val rotationVector = sensor(Sensor.TYPE_ROTATION_VECTOR)
    /**
     * Every GL call returns null and draws nothing; only glGetString answers, giving "OpenGL ES
     * 2.0" for GL_VERSION and an empty string otherwise, where a phone's driver returns its real
     * strings.
     */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, method, args ->
        if (method.name == "glGetString") (if (args[0] == GL10.GL_VERSION) "OpenGL ES 2.0" else "") else null
    } as GL10

    init {
        ShadowNet.online = true
        controller.create()
        sensorManager = activity.getSystemService(SensorManager::class.java)!!
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(rotationVector)
        controller.start().resume().visible()
        onGlThread {
            AndroidGraphics::class.java.getDeclaredMethod("setupGL", GL10::class.java)
                .apply { isAccessible = true }.invoke(graphics, gl)
            graphics.onSurfaceChanged(gl, width, height)
        }
    }

    private fun sensor(type: Int) = SensorBuilder.newBuilder().setType(type).build().also {
        Sensor::class.java.getDeclaredField("mVendor").apply { isAccessible = true }.set(it, "device stand-in")
    }

    val graphics get() = activity.graphics as AndroidGraphics
    val game get() = activity.applicationListener as MyGame
    private val glView get() = graphics.view as GLSurfaceView

    /** Runs on the GL thread (GLSurfaceView's own) and waits for it. */
    fun onGlThread(block: () -> Unit) {
        val done = CompletableFuture<Unit>()
        glView.queueEvent {
            try {
                block()
                done.complete(Unit)
            } catch (t: Throwable) {
                done.completeExceptionally(t)
            }
        }
        done.get(30, TimeUnit.SECONDS)
    }

    /**
     * Runs n frames, 60 a second: the Android clock (frozen under Robolectric) and the real one
     * both move on by a frame's time, and the main thread's messages due by then run.
     */
    fun frames(n: Int = 1) = repeat(n) {
        onGlThread { graphics.onDrawFrame(gl) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(16)
    }

    /** A reading over 1.7 g for one frame, then the phone at rest again. */
    fun shake() {
        accelerate(2f * GRAVITY_EARTH, 0f, GRAVITY_EARTH)
        frames()
        accelerate(0f, 0f, GRAVITY_EARTH)
        frames()
    }

    fun accelerate(x: Float, y: Float, z: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, y, z)).setTimestamp(SystemClock.elapsedRealtimeNanos()).build()
    )

    /** A finger down and up at screen pixel x, y (y downwards), a frame each. */
    fun tap(x: Float, y: Float) {
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_UP, x, y)
    }

    fun doubleTap(x: Float, y: Float) {
        tap(x, y)
        tap(x, y)
    }

    private fun touch(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Each event has one pointer and no pressure or size, and down and up come a frame apart,
        // so every tap lasts one 16 ms frame.
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        graphics.view.dispatchTouchEvent(event)
        event.recycle()
        frames()
    }

    var online: Boolean
        get() = ShadowNet.online
        set(value) {
            ShadowNet.online = value
        }

    fun pause() = lifecycle { controller.pause() }

    fun resume() = lifecycle { controller.resume() }

    /** The activity finishes (as after Gdx.app.exit) and is destroyed. */
    fun finish() = lifecycle {
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
    }

    /** While the activity changes state, the GL thread keeps drawing frames, as on a phone. */
    private fun lifecycle(step: () -> Unit) {
        val changing = AtomicBoolean(true)
        val pump = thread {
            while (changing.get()) {
                glView.queueEvent { graphics.onDrawFrame(gl) }
                Thread.sleep(16)
            }
        }
        step()
        changing.set(false)
        pump.join()
    }

    /** The stage of the screen on show. */
    val stage: Stage
        get() {
            val screen = game.shownScreen
            return screen.javaClass.getDeclaredField("stage").apply { isAccessible = true }.get(screen) as Stage
        }

    /** What the screen shows: each visible actor, with its centre in the coordinates tap takes. */
    fun screen(): String = buildString {
        val stage = stage
        append("screen ").append(game.shownScreen.javaClass.simpleName).append('\n')
        fun walk(actor: Actor) {
            if (!actor.isVisible) return
            val centre = stage.stageToScreenCoordinates(actor.localToStageCoordinates(Vector2(actor.width / 2, actor.height / 2)))
            val what = when (actor) {
                is Image -> "image " + ((actor.drawable as? TextureRegionDrawable)?.region as? TextureAtlas.AtlasRegion)?.name
                is Label -> "label \"${actor.text}\""
                is ToggleButton -> "switch " + if (actor.isEnabled) "on" else "off"
                is Group -> null
                else -> "area " + if (actor.touchable == Touchable.enabled) "live" else "dead"
            }
            what?.let { append("  $it at ${centre.x.toInt()} ${centre.y.toInt()}\n") }
            if (actor is Group) actor.children.forEach(::walk)
        }
        stage.root.children.forEach(::walk)
    }
}
