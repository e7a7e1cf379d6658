/*
 * Declares an UltraObviLix variant that uses only the ultra font, returns no line breaker, and
 * zeroes the padding that the parent constructors set to 0.1.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.text.particles.Decoration

open class EqualWidthFatObviLix : UltraObviLix {

  /**
   * This design uses no line-breaker decoration, unlike UltraObviLix.
   */
  override fun getLineBreaker(): Decoration? = null

  constructor() : super("brivatix_text_design_equal_width_fat", fonts4) {
    padding.set(0f, 0f, 0f, 0f)
  }

  /**
   * Restored instances get zero padding too, rather than the parent's 0.1 insets.
   */
  constructor(parcel: Parcel) : super(parcel) {
    padding.set(0f, 0f, 0f, 0f)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<EqualWidthFatObviLix> {
      override fun createFromParcel(parcel: Parcel): EqualWidthFatObviLix {
        return EqualWidthFatObviLix(parcel)
      }

      override fun newArray(size: Int): Array<EqualWidthFatObviLix?> {
        return arrayOfNulls(size)
      }
    }

    val fonts4: List<String> = listOf(
        "brivatix_font_ultra"
    )
  }
}
