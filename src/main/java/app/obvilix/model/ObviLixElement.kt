/*
 * Describes one piece of text placed in a frame with a font, a writable scale defaulting to 1 and
 * a fixOffset flag defaulting to false. Equality and hash are by value over all five fields.
 */
package app.obvilix.model

import app.model.font.Font
import app.model.geometry.PooledRect

class ObviLixElement(
  @JvmField val text: String,
  @JvmField val frame: PooledRect,
  @JvmField val font: Font,
  @JvmField var scale: Float = 1f,
  @JvmField val fixOffset: Boolean = false
) {

  /**
   * Scale is compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which matches
   * Float.hashCode below. Because scale is var, changing it after the element is placed in a
   * hashed collection changes its hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObviLixElement) return false
    return text == other.text && frame == other.frame && font == other.font && scale.compareTo(other.scale) == 0 && fixOffset == other.fixOffset
  }

  override fun hashCode(): Int {
    var result = text.hashCode()
    result = 31 * result + frame.hashCode()
    result = 31 * result + font.hashCode()
    result = 31 * result + scale.hashCode()
    return 31 * result + if (fixOffset) 1 else 0
  }

  override fun toString(): String {
    return "ObviLixElement(text=$text, frame=$frame, font=$font, scale=$scale, fixOffset=$fixOffset)"
  }
}
