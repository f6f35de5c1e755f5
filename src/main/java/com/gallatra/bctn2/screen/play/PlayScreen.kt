/*
 * Lays out and drives the play screen on one Stage: three dice, a double-tap area under each die,
 * a welcome label, the version, four rule indicators and an offline toggle. The first show builds
 * the actors and a PlayInteractor whose PlayPresenter calls the setters here; later shows and
 * resume only hand input to the stage and ask for a refresh. A shake starts the dice shaking and
 * requests the next result, which arrives through setResult.
 */
package com.gallatra.bctn2.screen.play

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.gallatra.bctn2.Version
import com.gallatra.bctn2.di.Assets
import com.gallatra.bctn2.di.GraphicContainer
import com.gallatra.bctn2.di.HighlightLabelStyleProvider
import com.gallatra.bctn2.di.NormalLabelStyleProvider
import com.gallatra.bctn2.model.Dice
import com.gallatra.bctn2.model.ResultSet
import com.gallatra.bctn2.utils.ActorShakingControl
import com.gallatra.bctn2.utils.ShakeReceiver
import com.gallatra.bctn2.utils.ToggleButton
import com.gallatra.bctn2.utils.asDrawable
import com.gallatra.bctn2.utils.bottomLeft
import com.gallatra.bctn2.utils.bottomOf
import com.gallatra.bctn2.utils.bottomRight
import com.gallatra.bctn2.utils.onDoubleClick
import com.gallatra.bctn2.utils.rightOf
import com.gallatra.bctn2.utils.topCenter
import com.gallatra.bctn2.utils.topLeft

import ktx.actors.onChange

private const val PADDING = 20f
private const val DICE_SIZE = 200f
private const val INDICATOR_SIZE = 32f
/**
 * Seconds one shake lasts; onShake ignores new shakes until it is over.
 */
private const val SHAKE_DURATION = 0.5f
private const val SHAKE_DISTANCE = 10f

/**
 * The play screen. Its actors, interactor and router are made on the first show, once the assets
 * are loaded.
 */
class PlayScreen(
        graphicContainer: GraphicContainer
): Play.View, ShakeReceiver {
    private val viewport = graphicContainer.viewport
    private val stage = Stage(viewport, graphicContainer.batch)
    lateinit var background: Image
    private lateinit var dices: List<Image>
    private lateinit var welcome: Label
    private lateinit var ruleMainIndicator: Image
    private lateinit var rule1Indicator: Image
    private lateinit var rule2Indicator: Image
    private lateinit var offlineIndicator: Image
    private lateinit var secretKeys: List<Actor>
    private val shakingControl = ActorShakingControl(SHAKE_DISTANCE)
    private var interactor: Play.BusinessLogic? = null
    private var router: Play.RoutingLogic? = null

    override fun show() {
        super.show()
        // interactor is null only before the first show, so actors and interactor are built once;
        // the actors come first because the view setters write into them.
        if (interactor == null) {
            addActors()
            interactor = PlayInteractor(PlayPresenter().apply { view = this@PlayScreen })
            router = PlayRouter()
        }
        // Set on every show, not only the first, so touches reach this stage each time it is shown
        // again.
        Gdx.input.inputProcessor = stage
        println("show")
        interactor?.refresh()
    }

    override fun resume() {
        interactor?.refresh()
    }

    private fun addActors() {
        val bgRawImage =  Assets.Images.background()
        background = Image(bgRawImage).apply {
            setSize(viewport.worldWidth, viewport.worldHeight)
        }
        println("size: ${background.width}, ${background.height}")
        stage.addActor(background)

        dices = List(3) { index ->
            add(Image(face(Dice.fromInt(index)!!))).apply {
                setSize(DICE_SIZE, DICE_SIZE)
                // Centres the row: index 0, 1 and 2 shift by -220, 0 and +220 from the middle,
                // less half a die, so a 1000-wide world puts the dice at x 180, 400 and 620.
                setPosition(viewport.worldWidth / 2 + (index - 1) * (DICE_SIZE + PADDING) - DICE_SIZE / 2,
                    (viewport.worldHeight - DICE_SIZE) / 2)
                shakingControl.addActor(this)
            }
        }
        // The secret keys are areas under the dice, live only while rule main enables them.
        val avoids = listOf<(Play.BusinessLogic) -> Unit>({ it.avoid1() }, { it.avoid2() }, { it.avoid3() })
        secretKeys = dices.mapIndexed { index, dice ->
            add(Actor()).apply {
                setSize(DICE_SIZE, DICE_SIZE / 2)
                bottomOf(dice, PADDING)
                touchable = Touchable.disabled
                // Double-tapping the area under die n calls avoid n+1 on the interactor; the
                // interactor is looked up at tap time, so a tap before it exists does nothing.
                onDoubleClick { interactor?.let(avoids[index]) }
            }
        }

        welcome = add(Label("", HighlightLabelStyleProvider()))
        add(Label(Version.version, NormalLabelStyleProvider())).bottomRight(PADDING)
        // Each indicator is placed right of the previous one, so this order fixes their
        // left-to-right layout.
        ruleMainIndicator = indicator(Assets.Images.ruleMainIndicator).apply { topLeft(PADDING) }
        rule1Indicator = indicator(Assets.Images.rule1Indicator).apply { rightOf(ruleMainIndicator, PADDING) }
        rule2Indicator = indicator(Assets.Images.rule2Indicator).apply { rightOf(rule1Indicator, PADDING) }
        offlineIndicator = indicator(Assets.Images.offlineIndicator).apply { rightOf(rule2Indicator, PADDING) }

        add(ToggleButton(Assets.Images.switchOn(), Assets.Images.switchOff())).apply {
            bottomLeft(PADDING)
            // The toggle flips before its change event, so isEnabled is already the new state.
            onChange { interactor?.switchRuleOffline(isEnabled) }
        }
    }

    private fun <T : Actor> add(actor: T) = actor.also { stage.addActor(it) }

    private fun indicator(image: Assets.Images) = add(Image(image())).apply {
        setSize(INDICATOR_SIZE, INDICATOR_SIZE)
        isVisible = false
    }

    override fun onShake() {
        // Ignored while the dice are still shaking, so one shake gives one result.
        if (shakingControl.isShaking()) return
        shakingControl.shake(SHAKE_DURATION)
        interactor?.requestNextResult()
    }

    override fun setResult(result: ResultSet) {
        dices.forEachIndexed { index, image ->
            image.drawable = face(result[index]).asDrawable()
        }
    }

    /**
     * Finds the Images entry named by the lowercased Dice name, e.g. BAU becomes bau, and throws
     * if no such entry exists.
     */
    private fun face(dice: Dice) = Assets.Images.valueOf(dice.name.lowercase())()

    override fun setWelcomeText(text: String) {
        welcome.setText(text)
        // pack resizes the label to the new text before topCenter positions it by that size.
        welcome.pack()
        welcome.topCenter(PADDING)
    }

    override fun setRuleMainIndicatorVisible(visible: Boolean) {
        ruleMainIndicator.isVisible = visible
    }

    override fun setRuleMainSecretKeyEnabled(enabled: Boolean) {
        secretKeys.forEach { it.touchable = if (enabled) Touchable.enabled else Touchable.disabled }
    }

    override fun setRule1IndicatorVisible(visible: Boolean) {
        rule1Indicator.isVisible = visible
    }

    override fun setRule2IndicatorVisible(visible: Boolean) {
        rule2Indicator.isVisible = visible
    }

    override fun setRuleOfflineIndicatorVisible(visible: Boolean) {
        offlineIndicator.isVisible = visible
    }

    /**
     * 在上一帧调用和这一帧之间传递的秒数
     */
    override fun render(delta: Float) {
        super.render(delta)
        // The shake moves the dice before the stage acts and draws, so this frame shows the new
        // offset.
        shakingControl.update(delta)
        stage.act(delta)
        stage.draw()
    }
}
