package app.render.paint.align

import app.design.text.ObviLixLine
import app.model.geometry.PooledRect
import t0.a.a.a.a.a.measure.StringList

/** The line's full frame, a new pooled rect (ObviLixLine.getSizeFrame). */
val ObviLixLine.sizeFrame: PooledRect get() = getSizeFrame()

/** The words of the line. */
val ObviLixLine.text: StringList get() = words

/** Returns the rect to its pool. */
fun PooledRect.recycle2() = recycle()

/** The rect's height; setting it moves the bottom edge. */
var PooledRect.height: Float
  get() = height()
  set(value) {
    setHeight(value)
  }
