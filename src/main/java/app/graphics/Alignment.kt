package app.graphics

/**
 * How an image is placed into a destination frame by MathUtils.drawImage. Both keep the image's
 * aspect ratio and center it in the frame.
 */
enum class Alignment {
  /** Scaled so the whole image fits inside the frame; the frame may show empty bands. */
  FIT,

  /** Scaled so the image covers the whole frame; what overflows the frame is cut off. */
  CENTER
}
