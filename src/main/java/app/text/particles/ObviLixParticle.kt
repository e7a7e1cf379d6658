/*
 * Wraps a frame and produces a shrunken copy of it. Equality and hash depend on the frame alone.
 */
package app.text.particles

import app.model.geometry.PooledRect

class ObviLixParticle(@JvmField val frame: PooledRect) {

  /**
   * The inset is 10% of the width and is applied on all four sides, so the height also shrinks by
   * a width-based amount. For example, width 100 and height 10 give an inset of 10 and a height of
   * −10. The copy is a new pooled rect, and frame itself is left unchanged.
   */
  fun insetFrame(): PooledRect {
    val ratio = 0.1f
    val inset = frame.width() * ratio

    return PooledRect.obtainCopy(frame).apply {
      top += inset
      left += inset
      right -= inset
      bottom -= inset
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObviLixParticle) return false

    if (frame != other.frame) return false

    return true
  }

  override fun hashCode(): Int {
    return frame.hashCode()
  }

  override fun toString(): String {
    return "ObviLixParticle(frame=$frame)"
  }
}
