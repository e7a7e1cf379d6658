/*
 * Paints an ornament onto a canvas for a given size, relative insets, alpha and pseudo-random
 * source.
 */
package app.text.particles

import android.graphics.Canvas
import app.model.geometry.PooledRect
import app.obvilix.model.SizeValue
import util.random.LcgRandom

interface Decoration {
  fun draw(canvas: Canvas, size: SizeValue, relativeInsets: PooledRect, alpha: Int, pseudoRandom: LcgRandom)
}
