/*
 * Android entry point that builds a MyGame and starts it with a configuration that turns on the
 * rotation vector sensor, hides the status bar and uses immersive mode.
 */
package com.gallatra.bctn2

import android.os.Bundle
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration

/** Launches the Android application. */
class AndroidLauncher : AndroidApplication() {
	private lateinit var myGame: MyGame


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		myGame = MyGame()
		val configuration = AndroidApplicationConfiguration().apply {
			useRotationVectorSensor = true
			hideStatusBar = true
			useImmersiveMode = true
		}

		initialize(myGame, configuration)
	}
}
