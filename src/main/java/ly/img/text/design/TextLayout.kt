/*
 * Splits text into words, groups them into randomly sized lines and builds an ObviLixBlock with
 * one styled element per line. layoutText normalizes and splits the text, estimates and randomizes
 * a line count, spreads the words over the lines and merges very short lines into a neighbour. It
 * then passes the lines through checkLines and createLineAttributes, which calls pickFont and
 * createLine per line; subclasses override these hooks. Fonts resolve through assetConfig, so
 * stateHandler must be set before fonts are first read.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import app.media.editing.engine.core.model.asset.AssetModel
import app.media.editing.engine.core.model.asset.Font
import app.model.geometry.PooledRect
import app.state.events.StateHandler
import util.random.LcgRandom
import util.random.ListRandomPicker
import util.random.Seedable
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.model.ObviLixBlock
import app.text.attributes.ObviLixAttributes
import app.design.text.ObviLixElement
import app.design.text.TextElement
import app.text.particles.Decoration
import ly.img.android.pesdk.backend.model.state.AssetConfig
import shared.util.helpers.MathUtils
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.sqrt

abstract class TextLayout : AssetModel, Parcelable {
  var fontIdentifiers: List<String> = listOf()
    private set

  /**
   * Resolved once on first access from fontIdentifiers through assetConfig, which throws if
   * stateHandler is still null.
   */
  open val fonts: Array<Font> by lazy {
    Array(fontIdentifiers.size) { MathUtils.pickByIdentifier(assetConfig, Font::class, fontIdentifiers[it]) }
  }

  /**
   * Collects the three Seedable random sources below as they are created.
   */
  val subscriptions = hashSetOf<Seedable>()
  val fontPicker = ListRandomPicker<Font> { fonts }.also { subscriptions.plusAssign(it) }
  val wordCountRandom = LcgRandom().also { subscriptions.plusAssign(it) }
  val lineRandom = LcgRandom().also { subscriptions.plusAssign(it) }
  var lineSpacing: Float = 0.0f
  /**
   * Left and right values are used as fractions of the layout width when computing line width.
   */
  val padding = PooledRect.obtainPermanent()

  var stateHandler: StateHandler? = null
  /**
   * Cached on first access without synchronization; it throws if stateHandler is null at that
   * moment.
   */
  val assetConfig: AssetConfig  by lazy(LazyThreadSafetyMode.NONE) {
    (stateHandler ?: throw RuntimeException("You have to call bindStateHandler before you can render the layout"))
        .getState(AssetConfig::class.java)
  }

  constructor(identifier: String, fontIdentifiers: List<String>) : super(identifier) {
    this.fontIdentifiers = fontIdentifiers
  }

  constructor(source: Parcel) : super(source) {
    // Reads the font list after the superclass constructor has read from the parcel, matching
    // writeToParcel, which writes the identifier first and then this list.
    fontIdentifiers = source.createStringArrayList()!!
  }

  override fun getAssetClass() = TextLayout::class.java

  open fun pickFont(index: Int, words: StringList): Font {
    return fontPicker.pick()
  }

  open fun countWords(words: StringList): Int {
    return words.size
  }

  open fun estimateLineCount(words: StringList): Int {
    // Uses the square root of the word count, rounded up, so 10 words give 4 lines and no words
    // give 0.
    return ceil(sqrt(words.size.toDouble())).toInt()
  }

  open fun checkLines(inputLines: ArrayList<StringList>): java.util.ArrayList<StringList> {
    return inputLines
  }

  open fun normalizeText(inputText: String): String {
    // Newlines and tabs become spaces, so consecutive whitespace leaves empty tokens that the
    // split filter removes.
    return inputText.replace('\n', ' ').replace('\t', ' ')
  }

  open fun layoutText(text: String, width: Float): ObviLixBlock {
    val normalizedText = normalizeText(text)
    val words = StringList()
    words += normalizedText.split(" ").filterNot { it == " " || it == "" }

    var lineCount = estimateLineCount(words)

    if (words.size >= 4) {
      // For 10 words the estimate is 4, and 4 × 0.4 = 1.6 truncates to 1, so the randomness adds a
      // value from 0..1.
      lineCount += wordCountRandom.nextInRange(0..Math.max(lineCount * .4f, 1f).toInt())
    }

    // With the default countWords there are never more lines than words, which keeps every line at
    // least one word.
    lineCount = min(lineCount, countWords(words))

    val wordCount = words.size

    // An override of estimateLineCount or countWords returning 0 for non-empty text would leave
    // words with no line; empty text gives zero lines and an empty result.
    if (lineCount == 0 && wordCount > 0) {
      throw IllegalArgumentException("zero lines by more then zero words")
    }

    // every line gets one word, the remaining words are spread randomly
    val lineWordCounts = IntArray(lineCount) { 1 }

    for (repeat in 0 until (wordCount - lineCount)) {
      lineWordCounts[lineRandom.nextInt(lineCount)] += 1
    }
    val lines = arrayListOf<StringList>()

    var offset = 0
    for (wordCountInLine in lineWordCounts) {
      // The min guard keeps the slice inside the word list if the counts add up to more than the
      // words available.
      lines += StringList(words.subList(offset, min(offset + wordCountInLine, words.size)))
      offset += wordCountInLine
    }

    // merge lines shorter than three characters into the shorter neighbour line
    var emptyLineIndex: Int
    do {
      emptyLineIndex = lines.indexOfFirst { it.totalLength() < 3 }
      if (emptyLineIndex > -1) {
        val lineAbove = lines.getOrNull(emptyLineIndex - 1)
        val lineBelow = lines.getOrNull(emptyLineIndex + 1)

        // A missing neighbour counts as Int.MAX_VALUE. Ties, and a missing line above, send the
        // short line downward: with lines "a" and "big dog", "a" is prepended to give "a big dog".
        if ((lineAbove?.totalLength() ?: Int.MAX_VALUE) < (lineBelow?.totalLength()
                ?: Int.MAX_VALUE)) {
          lineAbove?.let {
            lines.removeAt(emptyLineIndex).let { currentLine -> it.addAll(currentLine) }
          }
        } else {
          lineBelow?.let {
            lines.removeAt(emptyLineIndex).let { currentLine -> it.addAll(0, currentLine) }
          }
        }
      }
    } while (emptyLineIndex > -1 && lines.size > 1)

    val checkedLines = checkLines(lines)

    val lineAttributes = createLineAttributes(checkedLines,
        width - width * padding.left - width * padding.right)

    return ObviLixBlock(normalizedText, checkedLines, padding,
        lineSpacing, lineAttributes, getLineBreaker(), width)
  }

  open fun getLineBreaker(): Decoration? {
    return null
  }

  open fun createLineAttributes(
      inputLines: java.util.ArrayList<StringList>,
      width: Float): List<ObviLixElement> {
    // Each line gets a font from pickFont by index, and updateElements runs on the element before
    // it is returned.
    return inputLines.mapIndexed { index, words ->
      val font = pickFont(index, words)
      val obviLixAttributes = ObviLixAttributes(font)

      createLine(words, index, width, obviLixAttributes)
          .apply { updateElements() }
    }
  }

  open fun createLine(words: StringList, index: Int, width: Float,
      obviLixAttributes: ObviLixAttributes): ObviLixElement {
    return TextElement(words, width, obviLixAttributes)
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(identifier)
    dest.writeStringList(fontIdentifiers)
  }
}
