/*
 * Runs the game. Creation fills a dependency context with shared services, assets, graphics and
 * two screens. Rendering starts the game lazily, forwards shakes and drives the screens. The first
 * render loads assets and shows the splash, and after a pause the next render resumes the current
 * screen. Resizing keeps the world height fixed and widens the world to match the screen's aspect
 * ratio.
 */
package com.gallatra.bctn2

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.assets.loaders.TextureLoader
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver
import com.badlogic.gdx.graphics.OrthographicCamera
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.graphics.g2d.TextureAtlas
import com.badlogic.gdx.utils.viewport.FitViewport
import com.badlogic.gdx.utils.viewport.Viewport
import com.nathanbui.crypter.SecurityManager
import com.gallatra.bctn2.cross.DataProvider
import com.gallatra.bctn2.cross.GdxDataProvider
import com.gallatra.bctn2.cross.GdxNetworkManager
import com.gallatra.bctn2.cross.NetworkManager
import com.gallatra.bctn2.di.Assets
import com.gallatra.bctn2.di.DependencyContainer
import com.gallatra.bctn2.di.GraphicContainer
import com.gallatra.bctn2.di.ScreenNavigator
import com.gallatra.bctn2.res.EncryptedInternalFileHandleResolver
import com.gallatra.bctn2.res.EncryptedTextureAtlasLoader
import com.gallatra.bctn2.screen.play.Play
import com.gallatra.bctn2.screen.play.PlayScreen
import com.gallatra.bctn2.screen.splash.SplashScreen
import com.gallatra.bctn2.utils.PreferencesHelper
import com.gallatra.bctn2.utils.ShakeReceiver
import ktx.app.KtxGame
import ktx.app.KtxScreen
import ktx.inject.Context
import ktx.inject.register
import kotlin.math.sqrt

class MyGame(private val dataProvider: DataProvider = GdxDataProvider()) : KtxGame<KtxScreen>(), ShakeReceiver {
	private lateinit var camera: OrthographicCamera
	private lateinit var viewport: Viewport
	private var gameWidth: Float = DEFAULT_WORLD_WIDTH
	private val gameHeight: Float = DEFAULT_WORLD_HEIGHT
	private var widthRatio: Float = gameWidth / gameHeight

	private val context: Context = Context()
	// -1: not started yet, 0: just paused, positive: running
	private var renderCount = -1

	override fun create() {
		context.register {
			bindSingleton(ScreenNavigator(this@MyGame))
			bindSingleton(PreferencesHelper())
			bindSingleton<DataProvider>(dataProvider)
			bindSingleton<NetworkManager>(GdxNetworkManager())
		}
		// The context is shared globally, and startGame later reads Assets back from it.
		DependencyContainer.context = context

		SecurityManager.register(SECRET_KEY)

		initAssets()
		val batch = SpriteBatch()
		camera = OrthographicCamera()
		// The world size starts at zero and is set in resize.
		viewport = FitViewport(0f, 0f, camera)
		val graphicContainer = GraphicContainer(camera, viewport, batch)
		context.register {
			bindSingleton(graphicContainer)
		}
		addScreen(SplashScreen(graphicContainer))
		// This screen is registered under the Play.View type instead of its own class.
		addScreen(Play.View::class.java, PlayScreen(graphicContainer))
	}

	private fun initAssets() {
		val assetManager = AssetManager().apply {
			// Textures resolve through the encrypted resolver with the .enc suffix, while atlases
			// use a custom loader over the plain internal resolver.
			setLoader(Texture::class.java,
				TextureLoader(EncryptedInternalFileHandleResolver(ENCRYPT_FILE_EXTENSION_WITH_DOT)))
			setLoader(TextureAtlas::class.java, EncryptedTextureAtlasLoader(InternalFileHandleResolver()))
		}
		val assets = Assets(assetManager, "images/atlas.$ATLAS_EXTENSION")
		Assets.Fonts.assetManager = assetManager
		// Dropping any earlier bindings first lets these new instances take their place.
		this.context.remove<AssetManager>()
		this.context.remove<Assets>()
		this.context.register {
			bindSingleton(assetManager)
			bindSingleton(assets)
		}
	}

	override fun onShake() {
		val screen = currentScreen
		if (screen is ShakeReceiver) screen.onShake()
	}

	private fun startGame() {
		val assets = DependencyContainer.context.getProvider(Assets::class.java)()
		assets.load()
		setScreen<SplashScreen>()
		renderCount = 1
	}
	/**
	 * This is the acceleration magnitude in g, and at rest gravity alone gives about 1. Example:
	 * readings (0, 9.8, 9.8) give about 1.41, which is below 1.7, so there is no shake.
	 */
	private fun isShaking(): Boolean {
		val gX = Gdx.input.accelerometerX / GRAVITY_EARTH
		val gY = Gdx.input.accelerometerY / GRAVITY_EARTH
		val gZ = Gdx.input.accelerometerZ / GRAVITY_EARTH

		val gForce = sqrt((gX * gX + gY * gY + gZ * gZ).toDouble())

		return gForce > SHAKING_THRESHOLD
	}
	override fun render() {
		// Shaking is checked every frame, even before the game has started, and onShake passes it
		// on only when the current screen is a ShakeReceiver.
		if (isShaking()) onShake()
		// Example: the first frame runs startGame, which sets the count to 1, and the increment
		// makes it 2, so later frames call super.render. After pause sets the count to 0, one
		// frame only resumes the screen and skips rendering, and then the count is 1 again.
		if (renderCount < 0) {
			startGame()
		} else if (renderCount == 0) {
			currentScreen.resume()
		} else {
			super.render()
		}
		renderCount++
	}

	override fun pause() {
		super.pause()
		renderCount = 0
	}

	// The current screen is resumed on the next render instead.
	override fun resume() {}

	override fun resize(width: Int, height: Int) {
		// The height stays at 640 and the width follows the aspect ratio. Example: a 2400x1080
		// screen gives 640*2400/1080 ≈ 1422.2, and widthRatio becomes about 1.25.
		gameWidth = gameHeight * width / height
		widthRatio = gameWidth / DEFAULT_WORLD_WIDTH
		println("app resize: $gameWidth/$gameHeight")
		camera.setToOrtho(false, gameWidth, gameHeight)
		viewport.setWorldSize(gameWidth, gameHeight)
		viewport.update(width, height, true)
		// Screens receive the world size, truncated to whole units, instead of the pixel size.
		super.resize(gameWidth.toInt(), gameHeight.toInt())
	}

	override fun dispose() {
		super.dispose()
		Assets.Images.dispose()
		DependencyContainer.context.clear()
	}
}
