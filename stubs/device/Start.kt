// The start command's runner (stubs/device): starts AndroidLauncher on the device stand-in, plays
// the actions file named by -Dactions and prints what the screen shows after each action. Actions,
// one a line: wait N (frames), shake, tap X Y, doubletap X Y, offline, online, pause, resume.
package device

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun play() {
        val device = Device()
        device.frames(1)
        println("> start\n" + device.screen())
        val actions = System.getProperty("actions")?.let { File(it).readLines() } ?: listOf("wait 60")
        for (line in actions) {
            val words = line.trim().split(Regex("\\s+"))
            when (words[0]) {
                "wait" -> device.frames(words[1].toInt())
                "shake" -> device.shake()
                "tap" -> device.tap(words[1].toFloat(), words[2].toFloat())
                "doubletap" -> device.doubleTap(words[1].toFloat(), words[2].toFloat())
                "offline" -> device.online = false
                "online" -> device.online = true
                "pause" -> device.pause()
                "resume" -> device.resume()
                "", "#" -> continue
                else -> error("unknown action: $line")
            }
            println("> $line\n" + device.screen())
        }
    }
}
