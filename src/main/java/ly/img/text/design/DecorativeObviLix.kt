/*
 * Lays out text as an upper-cased design whose rows can be framed by image rows and, at most once
 * per layout, decorated with a pair of images. Its random choices come from pickers registered
 * with randomPickers. checkLines records the row count, and createLineAttributes wraps the text
 * rows with a top and a bottom image row. createLine then chooses for each row between a plain
 * TextElement and an ImageTextElement. Subclasses can turn off the framing rows, or keep the first
 * and last rows plain, through the two open flags.
 */
package ly.img.text.design

import android.os.Parcel
import android.os.Parcelable
import editor.model.font.Font
import util.random.RandomChance
import util.random.RandomListPicker
import util.random.RandomRangePicker
import com.evterex.R
import app.obvilix.model.ObviLixBlock
import app.text.attributes.ObviLixAttributes
import app.design.sticker.ImageElement
import app.design.sticker.ImageTextElement
import app.design.text.ObviLixElement
import app.design.text.TextElement
import t0.a.a.a.a.a.measure.StringList
import ly.img.android.pesdk.backend.decoder.ImageSource
import util.random.registerRandom

open class DecorativeObviLix : TextLayout {

    /**
     * Rows sit 1/30 apart, with horizontal padding of 0.3 on each side and no vertical padding.
     */
    init {
        lineSpacing = 1 / 30F
        padding.top = 0.0F
        padding.left = 0.3F
        padding.bottom = 0.0F
        padding.right = 0.3F
    }

    /**
     * Rolled for each row in createLine; a true roll keeps that row plain.
     */
    private val firstRowPicker = RandomChance().also { registerRandom(it, randomPickers) }

    /**
     * Picks the image for the top and bottom framing rows from DECORATIVE_SOURCES.
     */
    private val rowTypes = RandomListPicker { DECORATIVE_SOURCES }.also { registerRandom(it, randomPickers) }

    /**
     * Chooses between the two image pairs in pickDecorations.
     */
    private val variantPicker = RandomRangePicker { 0..1 }.also { registerRandom(it, randomPickers) }

    /**
     * Set by checkLines and used by createLine to recognise the last row.
     */
    private var lineCount = 0

    /**
     * Set once a row has received images, so later rows in the same layout stay plain; cleared by
     * layoutText.
     */
    private var decorationsAdded = false

    protected open val isEdgeRowDecorated: Boolean
        get() = false

    protected open val hasDecorativeRows: Boolean
        get() = true

    constructor(identifier: String, fonts: List<String>) : super(identifier, fonts)

    override fun normalizeText(inputText: String): String {
        return super.normalizeText(inputText).toUpperCase()
    }

    /**
     * Returns one of two fixed image pairs; the else branch is reached only if the picker yields a
     * value outside 0..1.
     */
    protected open fun pickDecorations(): Array<ImageSource> = when (variantPicker.pick()) {
        0 -> arrayOf(
            ImageSource.create(R.drawable.brivatix_text_design_asset_decorative_03),
            ImageSource.create(R.drawable.brivatix_text_design_asset_decorative_04)
        )
        1 -> arrayOf(
            ImageSource.create(R.drawable.brivatix_text_design_asset_decorative_07),
            ImageSource.create(R.drawable.brivatix_text_design_asset_decorative_08)
        )
        else -> throw RuntimeException("RandomOutOfRange")
    }

    /**
     * Narrows the font list by the row's total length, then cycles through it by row index. A row
     * of length 0 to 3 uses only fonts in SHORT_ROW_FONTS, length 4 only the light font, and
     * anything longer uses all fonts. With two short-row fonts, index 5 gives 5 % 2 = 1, the
     * second one. The filtered list keeps the order of the design's fonts and must not be empty.
     */
    override fun pickFont(index: Int, words: StringList): Font {

        val fonts = when (words.totalLength()) {
            in 0..3 -> {
                val shortRowFonts = fonts.filter { SHORT_ROW_FONTS.contains(it.identifier) }
                shortRowFonts
            }
            4 -> {
                val lightFonts = fonts.filter { LIGHT_FONTS.contains(it.identifier) }
                lightFonts
            }
            else -> {
                fonts.toList()
            }
        }
        return fonts[index % fonts.size]
    }

    /**
     * Leaves the lines unchanged; only their count is kept for the edge-row test.
     */
    override fun checkLines(inputLines: ArrayList<StringList>): ArrayList<StringList> {
        lineCount = inputLines.size
        return inputLines
    }

    override fun createLineAttributes(lines: ArrayList<StringList>, size: Float): List<ObviLixElement> {
        val lineAttributes = super.createLineAttributes(lines, size)

        if (!hasDecorativeRows) {
            return lineAttributes
        }

        // The two picks are independent, so the top and bottom rows may show the same image.
        val firstRowType = rowTypes.pick()
        val lastRowType = rowTypes.pick()

        val topLine = ImageElement(size, 25F, firstRowType, false)
        topLine.updateElements()
        val bottomLine = ImageElement(size, 25F, lastRowType, false)
        bottomLine.updateElements()

        (lineAttributes as ArrayList<ObviLixElement>).add(0, topLine)
        // With the insert at index 0 above, the text rows end up between the two image rows; that
        // insert relies on super returning an ArrayList.
        lineAttributes.add(bottomLine)
        return lineAttributes
    }

    /**
     * Clears the decoration flag before delegating, so each layout call can decorate one row
     * again.
     */
    override fun layoutText(text: String, size: Float): ObviLixBlock {
        decorationsAdded = false
        return super.layoutText(text, size)
    }

    override fun createLine(words: StringList, index: Int, size: Float, attributes: ObviLixAttributes): ObviLixElement {
        // Some fonts override the upper-casing from normalizeText: the permanent marker font
        // forces upper case and wolesbro forces lower case.
        val line1: StringList = when (attributes.font.identifier) {
            "brivatix_font_permanent_marker" -> words.toUpperCaseAll()
            "brivatix_font_wolesbro" -> words.toLowerCaseAll()
            else -> words
        }
        // When a subclass enables it, the first and last rows are never decorated; with lineCount
        // 3, indexes 0 and 2 are excluded.
        val edge = isEdgeRowDecorated && (index == 0 || index == lineCount - 1)

        // At most one row per layout gets the decorative images
        return if (firstRowPicker.roll() || decorationsAdded || edge) {
            TextElement(line1, size, attributes)
        } else {
            decorationsAdded = true

            val sources = pickDecorations()
            // Destructuring takes the first two entries, so an override of pickDecorations must
            // return at least two.
            val (src1, src2) = sources

            ImageTextElement(line1, size, attributes, src1, src2)
        }
    }

    constructor(parcel: Parcel) : super(parcel)

    companion object {

        // Rebuilds the design from a Parcel through the Parcel constructor.
        @JvmField
        val CREATOR: Parcelable.Creator<DecorativeObviLix?> = object : Parcelable.Creator<DecorativeObviLix?> {
            override fun createFromParcel(source: Parcel): DecorativeObviLix {
                return DecorativeObviLix(source)
            }

            override fun newArray(size: Int): Array<DecorativeObviLix?> {
                return arrayOfNulls(size)
            }
        }

        private const val BRIVATIX_FONT_PERMANENT_MARKER = "brivatix_font_permanent_marker"
        private const val BRIVATIX_FONT_WOLESBRO = "brivatix_font_wolesbro"
        private const val BRIVATIX_FONT_MONTSERRAT_LIGHT = "brivatix_font_montserrat_light"

        @JvmField
        val ALL_FONTS = listOf(BRIVATIX_FONT_PERMANENT_MARKER, BRIVATIX_FONT_WOLESBRO, BRIVATIX_FONT_WOLESBRO, BRIVATIX_FONT_MONTSERRAT_LIGHT)
        private val LIGHT_FONTS = listOf(BRIVATIX_FONT_MONTSERRAT_LIGHT)
        private val SHORT_ROW_FONTS = listOf(BRIVATIX_FONT_MONTSERRAT_LIGHT, BRIVATIX_FONT_WOLESBRO)
        // Images from which the top and bottom framing rows are picked.
        private val DECORATIVE_SOURCES = listOf(
            ImageElement.RESOURCE_DECORATIVE_01,
            ImageElement.RESOURCE_DECORATIVE_02,
            ImageElement.RESOURCE_DECORATIVE_05,
            ImageElement.RESOURCE_DECORATIVE_06
        )

    }
}
