/*
 * A mutable width and height in floats, built directly or from an integer ImageSize, with value
 * equality over both fields.
 */
package app.obvilix.model

import app.model.ImageSize

class SizeValue(@JvmField var width: Float, @JvmField var height: Float) {
  constructor(size: ImageSize) : this(size.width.toFloat(), size.height.toFloat())

  /**
   * Recomputed from the current fields on every read. A height of 0 yields Infinity or NaN under
   * float division rather than an exception.
   */
  val aspectRatio: Float
    get() = width / height

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    val sizeValue = other as SizeValue
    return if (width != sizeValue.width) false else height == sizeValue.height
  }

  override fun hashCode(): Int {
    var result = width.hashCode()
    result = 31 * result + height.hashCode()
    return result
  }

  override fun toString(): String {
    return "SizeValue{ width=$width, height=$height }"
  }
}
