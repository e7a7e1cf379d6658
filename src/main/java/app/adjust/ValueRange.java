package app.adjust;

/**
 * The {@code ValueRange} class holds the minimum and maximum of an
 * adjustable value.
 */
public enum ValueRange {
  /**
   * Both bounds of NONE are 0, so its range has zero width.
   */
  NONE(0, 0),
  WIDTH(0.05F, 0.3F),
  OPACITY(0.0F, 1.0F);

  public final float min, max;

  ValueRange(final float min, final float max) {
    this.min = min;
    this.max = max;
  }
}
