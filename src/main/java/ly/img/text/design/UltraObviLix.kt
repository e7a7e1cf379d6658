/*
 * Lays out text in upper case with 0.025 line spacing and an equal-width decoration preset as the
 * line breaker. layoutText clears alternateUsed before each layout. pickFont sets it the first
 * time the petit formal script font is picked, and later picks of that font in the same layout
 * become the inline font. createLine lower-cases any line set in the script font and always builds
 * a plain TextElement.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.design.text.ObviLixElement
import app.design.text.TextElement
import t0.a.a.a.a.a.measure.StringList
import app.model.font.Font
import app.text.attributes.ObviLixAttributes
import app.text.particles.Decoration
import app.text.particles.EqualWidthDecoration
import app.obvilix.model.ObviLixBlock
import util.math.addTo
import util.math.randomly
import util.random.ListRandomPicker

open class UltraObviLix : TextLayout {

  override fun getLineBreaker(): Decoration? {
    return fontProvider.pick()
  }

  /**
   * getLineBreaker returns whatever this picker yields from EqualWidthDecoration.PRESETS; the
   * picker is added to randomValues with the other random choices.
   */
  val fontProvider = ListRandomPicker { EqualWidthDecoration.PRESETS }.also { it.addTo(randomValues) }

  init {
    lineSpacing = 0.025F
  }

  /**
   * Only layoutText resets this flag, so pickFont calls made outside a layoutText run see the flag
   * left by the previous run.
   */
  var alternateUsed = false

  override fun layoutText(text: String, width: Float): ObviLixBlock {
    alternateUsed = false
    return super.layoutText(text, width)
  }

  constructor(parcel: Parcel) : super(parcel) {
    padding.top = 0.1f
    padding.left = 0.1f
    padding.bottom = 0.1f
    padding.right = 0.1f
  }

  constructor(identifier: String, fonts: List<String>) : super(identifier, fonts) {
    padding.top = 0.1f
    padding.left = 0.1f
    padding.bottom = 0.1f
    padding.right = 0.1f
  }

  override fun pickFont(index: Int, words: StringList): Font {
    var font = fontPicker.pick()
    // The script font is used once per text; later picks of it fall back to the inline font.
    if (font.name == "brivatix_font_petit_formal_script") {
      if (alternateUsed) {
        font = fontTypes.randomly(Font::class, "brivatix_font_bungee_inline")
      } else {
        alternateUsed = true
      }
    }
    return font
  }

  override fun createLine(words: StringList, index: Int, width: Float, attributes: ObviLixAttributes): ObviLixElement {
    // Lower-casing here reverses normalizeText's upper-casing, but only for lines set in the
    // script font.
    val words = if (attributes.font.name == "brivatix_font_petit_formal_script") {
      words.toLowerCaseAll()
    } else {
      words
    }
    return TextElement(words, width, attributes)
  }

  override fun normalizeText(inputText: String): String {
    return super.normalizeText(inputText).toUpperCase()
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UltraObviLix> {
      override fun createFromParcel(parcel: Parcel): UltraObviLix {
        return UltraObviLix(parcel)
      }

      override fun newArray(size: Int): Array<UltraObviLix?> {
        return arrayOfNulls(size)
      }
    }


    @JvmField
    val fonts3: List<String> = listOf(
        "brivatix_font_ultra",
        "brivatix_font_bungee_inline",
        "brivatix_font_petit_formal_script"
    )
  }

}
