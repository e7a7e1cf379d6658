package t0.a.a.a.a.a.layout

import android.graphics.Canvas
import app.design.text.ObviLixLine
import app.model.geometry.PooledRect
import app.obvilix.model.SizeValue
import app.text.attributes.ObviLixAttributes
import app.text.particles.Decoration
import util.random.LcgRandom

/** The line's text attributes (ObviLixLine.attributes). */
val ObviLixLine.textAttributes: ObviLixAttributes get() = attributes

/** Decoration.draw under the renderer's names: the fill colour goes in as the decoration's colour. */
fun Decoration.draw(canvas: Canvas, sizeFrame: SizeValue, insets: PooledRect, textFillColor: Int, random: LcgRandom) =
    draw(canvas, sizeFrame, insets, textFillColor, random)
