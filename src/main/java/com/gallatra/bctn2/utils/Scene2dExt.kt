/*
 * Extension helpers that place and size scene2d actors relative to the stage, a parent or another
 * actor, applying each computed point through setPosition with an alignment mask so that point of
 * the actor lands on it. getPosition, getSize and bound return the shared positionTemp, sizeTemp
 * and rectTemp, which each later call overwrites, and alignToStage also writes positionTemp, so
 * copy a result before keeping it.
 */
package com.gallatra.bctn2.utils

import com.badlogic.gdx.math.Rectangle
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.utils.Align
import ktx.actors.centerPosition

const val DEFAULT_ALIGN = Align.left.or(Align.bottom)
val positionTemp = Vector2()
val sizeTemp = Vector2()
val rectTemp=Rectangle()

fun Vector2.width():Float = x

fun Vector2.height():Float = y

fun Size2d(width:Int,height:Int)= Vector2().apply { set(width.toFloat(),height.toFloat()) }

fun Actor.centerOf(target: Actor) {
    setPosition(target.getX(Align.center), target.getY(Align.center), Align.center)
}

fun Actor.centerParent() {
    // At the root the stage is the frame; otherwise centering uses the parent's local size, the
    // space a child's setPosition works in.
    if (parent==stage.root){
        centerPosition()
    }else{
        setPosition(parent.width/2,parent.height/2,Align.center)
    }
}

fun Actor.scaleWidthByScreenRatio(newHeight: Float) =
    setSize(scaleWidthByScreenRatio(newHeight, width, height), newHeight)

/**
 * Keeps the aspect ratio: a 200 by 100 actor scaled to height 50 gets width 200 * 50 / 100 = 100.
 */
fun scaleWidthByScreenRatio(height:Float,originalWidth:Float,originalHeight: Float)=originalWidth * height / originalHeight

fun Actor.getPosition(align: Int = DEFAULT_ALIGN) = positionTemp.apply {
    x = getX(align)
    y = getY(align)
}

fun Actor.setPosition(position: Vector2) {
    setPosition(position.x, position.y)
}

fun Actor.setPosition(position: Vector2, align: Int = DEFAULT_ALIGN) {
    setPosition(position.x, position.y, align)
}

fun Actor.top(padding: Float = 0f) = apply { setY(stage.viewport.worldHeight - padding, Align.top) }
fun Actor.bottom(padding: Float = 0f) = apply { setY(padding, Align.bottom) }
fun Actor.left(padding: Float = 0f) = apply { setX(padding) }
fun Actor.right(padding: Float = 0f) = apply { setX(stage.viewport.worldWidth - padding, Align.right) }

fun Actor.topLeft(padding: Float = 0f) {
    top(padding).left(padding)
}

fun Actor.topRight(padding: Float = 0f) {
    top(padding).right(padding)
}

fun Actor.bottomLeft(padding: Float = 0f) {
    bottom(padding).left(padding)
}

fun Actor.bottomRight(padding: Float = 0f) {
    bottom(padding).right(padding)
}

fun Actor.centerLeft(padding: Float = 0f) = setPosition(padding, stage.height / 2, Align.left)
fun Actor.centerRight(padding: Float = 0f) = setPosition(stage.width - padding, stage.height / 2, Align.right)
fun Actor.topCenter(padding: Float = 0f) = setPosition(stage.width / 2, stage.height - padding, Align.top)
fun Actor.bottomCenter(padding: Float = 0f) = setPosition(stage.width / 2, padding, Align.bottom)

fun Actor.getSize() = sizeTemp.apply { set(width, height) }


fun Actor.topOf(target: Actor, padding: Float = 0f) {
    // Reads target.x and target.y, which are in the target's parent coordinates, so both actors
    // need the same parent for the result to line up.
    setPosition(target.x + target.width / 2, target.y + target.height + padding, Align.bottom)
}

fun Actor.bottomOf(target: Actor, padding: Float = 0f) {
    setPosition(target.x + target.width / 2, target.y - padding, Align.top)
}

fun Actor.leftOf(target: Actor, padding: Float = 0f) {
    setPosition(target.x - padding, target.y + target.height / 2, Align.right)
}

fun Actor.rightOf(target: Actor, padding: Float = 0f) {
    setPosition(target.x + target.width + padding, target.y + target.height / 2, Align.left)
}

fun Actor.setSize(size: Vector2) = setSize(size.width(), size.height())


fun Image.autoSize(){
    if (drawable == null) throw  Exception("Image.drawable must not null")
    // A width differing from the preferred width is kept and height follows, else height drives
    // width: a preferred 100 by 50 drawable at width 200 gets height 200 * 50 / 100 = 100.
    if (width != prefWidth){
        setHeight(width*prefHeight/prefWidth)
    }else setWidth(height*prefWidth/prefHeight)
}

fun WidgetGroup.autoSize(){
    // Only a zero dimension is filled from the other using the preferred ratio; when both are set
    // nothing changes.
    if (width == 0f) setWidth(height*prefWidth/prefHeight)
    else if (height == 0f) setHeight(width*prefHeight/prefWidth)
}

val Actor.bound
    inline get()=rectTemp.set(x,y,width,height)

fun Actor.fitStage() = setSize(stage.width,stage.height)

fun Actor.alignToStage(alignOfStage: Int,alignOfActor: Int= DEFAULT_ALIGN){
    // For Align.topRight on an 800 by 600 stage the anchor is (800, 600), and the actor's
    // top-right corner is placed there.
    stage.getPositionInto(positionTemp,alignOfStage)
    setPosition(positionTemp.x,positionTemp.y,alignOfActor)
}

fun Stage.getPositionInto(position: Vector2,alignment:Int){
    val minX = 0f
    val minY = 0f
    println(alignment)
    println("$minX - $minY")
    // Right wins over left and top over bottom when both bits are set; with neither, the middle is
    // used.
    val x = when {
        alignment.and(Align.right) != 0 -> width
        alignment.and(Align.left) != 0 -> 0f
        else -> width / 2
    }
    val y = when {
        alignment.and(Align.top) != 0 -> height
        alignment.and(Align.bottom) != 0 -> 0f
        else -> height / 2
    }
    position.x = x
    position.y = y
}
/**
 * Searches the root and its descendants for an actor with this name, giving null when none
 * matches.
 */
operator fun Stage.invoke(name:String)=root.findActor<Actor>(name)

// Fires on every even tap count, i.e. each completed double tap.
fun Actor.onDoubleClick(listener:()->Unit): ClickListener = object :ClickListener(){
    override fun clicked(event: InputEvent, x: Float, y: Float) {
        if (tapCount.and(1)==0) listener()
    }
}.also { addListener(it) }
