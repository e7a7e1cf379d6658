package app.adjust;

/**
 * The {@code ColorAdjustment} class represents the specific color adjustment
 */
public enum ColorAdjustment {
  NONE(0, 0),
  /**
   * The signed adjustments span -1 to 1, while OPACITY is limited to 0 to 1.
   */
  CONTRAST(-1.0F, 1.0F),
  SATURATION(-1.0F, 1.0F),
  BRIGHTNESS(-1.0F, 1.0F),
  OPACITY(0.0F, 1.0F);

  public final float min, max;

  ColorAdjustment(final float min, final float max) {
    this.min = min;
    this.max = max;
  }
}
