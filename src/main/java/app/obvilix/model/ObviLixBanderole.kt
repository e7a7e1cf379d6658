/*
 * Describes a text design banner as a background image, a font id and insets given as fractions
 * rather than pixels. Instances travel through a Parcel, and equality is by value over those three
 * fields. The companion holds four ready presets built from drawable resources. DEFAULT and
 * ALTERNATIVE point at two of those same instances rather than copies.
 */
package app.obvilix.model

import android.os.Parcel
import android.os.Parcelable
import app.common.TextDesignItem
import app.model.geometry.PooledRect
import com.evterex.R
import ly.img.android.pesdk.backend.decoder.ImageSource

class ObviLixBanderole(
  @JvmField val image: ImageSource,
  @JvmField val fontId: String,
  @JvmField val relativeInsets: PooledRect
) : TextDesignItem, Parcelable {
  /**
   * Writes the image, then the font id, then the insets. createFromParcel reads them back in this
   * exact order, so both methods must change together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(image, 0)
    dest.writeString(fontId)
    dest.writeParcelable(relativeInsets, 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two banners are equal when the image, font id and insets all match. Whether two insets match
   * is decided by PooledRect's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ObviLixBanderole) {
      return false
    }
    return image == other.image && fontId == other.fontId && relativeInsets == other.relativeInsets
  }

  /**
   * Combines the same three fields that equals compares, using multiplier 31, so equal banners
   * always hash alike.
   */
  override fun hashCode(): Int {
    var result = image.hashCode()
    result = 31 * result + fontId.hashCode()
    result = 31 * result + relativeInsets.hashCode()
    return result
  }

  override fun toString(): String {
    return "ObviLixBanderole(image=$image, fontId=$fontId, relativeInsets=$relativeInsets)"
  }

  companion object {
    /**
     * Insets are 0.05 at top and bottom and 0.2 at left and right, so the sides are padded four
     * times as much as the top.
     */
    @JvmField
    val SMALL_BOLD = ObviLixBanderole(ImageSource.create(R.drawable.brivatix_text_design_asset_banderole_small),
        "brivatix_font_campton_bold",
        PooledRect.obtainPooled().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )

    /**
     * Uses the same bold font as SMALL_BOLD but pads every side evenly by 0.05.
     */
    @JvmField
    val BLACK_BACKGROUND = ObviLixBanderole(ImageSource.create(R.drawable.brivatix_text_design_asset_black_background),
        "brivatix_font_campton_bold",
        PooledRect.obtainPooled().apply {
          top = 0.05f
          left = 0.05f
          bottom = 0.05f
          right = 0.05f
        }
    )

    /**
     * Uses the same insets as SMALL_BOLD, but with a different font and image. CELEBRATE_02
     * repeats this layout with its own image.
     */
    @JvmField
    val CELEBRATE_01 = ObviLixBanderole(ImageSource.create(R.drawable.brivatix_text_design_asset_celebrate_01),
        "brivatix_font_rasa_500",
        PooledRect.obtainPooled().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )

    @JvmField
    val CELEBRATE_02 = ObviLixBanderole(ImageSource.create(R.drawable.brivatix_text_design_asset_celebrate_02),
        "brivatix_font_rasa_500",
        PooledRect.obtainPooled().apply {
          top = 0.05f
          left = 0.2f
          bottom = 0.05f
          right = 0.2f
        }
    )

    /** The two banderoles of the plain block designs: a small bold one and a black background. */
    @JvmField
    val DEFAULT = SMALL_BOLD

    /**
     * Holds the very same object as BLACK_BACKGROUND, so a comparison with === also succeeds.
     */
    @JvmField
    val ALTERNATIVE = BLACK_BACKGROUND

    /**
     * Each read is asserted non-null with !!, so a parcel that lacks any of the three fields
     * throws instead of yielding a partial banner.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ObviLixBanderole> = object : Parcelable.Creator<ObviLixBanderole> {
      override fun createFromParcel(source: Parcel): ObviLixBanderole {
        return ObviLixBanderole(source.readParcelable<ImageSource>(ImageSource::class.java.classLoader)!!,
            source.readString()!!, source.readParcelable<PooledRect>(PooledRect::class.java.classLoader)!!)
      }

      // Returns an array of nulls of the requested size for Parcel to fill.
      override fun newArray(size: Int): Array<ObviLixBanderole?> {
        return arrayOfNulls(size)
      }
    }
  }
}
