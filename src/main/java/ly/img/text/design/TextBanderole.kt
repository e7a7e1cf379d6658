/*
 * Builds each row of a text layout from uppercased input as plain text, a triple line block or
 * text drawn on a randomly picked banderole image. layoutText clears the maskApplied flag, and
 * createLine then chooses a kind for each row by random picks. Banderole requests go through
 * createMaskedLayout, which lets at most one row per layout carry a banderole. The banderole list
 * is written to a Parcel after the identifier and font identifiers, and CREATOR rebuilds the
 * design from that Parcel.
 */
package ly.img.text.design

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import util.random.RandomListPicker
import util.random.RandomRangePicker
import app.obvilix.model.ObviLixBanderole
import app.editor.obvilix.model.ObviLixLayoutData
import app.text.attributes.ObviLixAttributes
import app.text.particles.Decoration
import app.design.text.ObviLixElement
import app.design.text.TextElement
import app.render.paint.align.ImageLayer
import app.text.layout.TripleLineLayout
import t0.a.a.a.a.a.measure.StringList
import app.editor.utils.assets.Font
import app.editor.utils.geometry.MultiRect
import java.util.Locale

/**
 * Text design that lays out its rows as plain text, triple line blocks or text on a banderole image.
 */
open class TextBanderole : TextLayout {

    constructor(parcel: Parcel) : super(parcel) {
        // set default values
        padding.set(0f, 0f, 0f, 0f)
        lineSpacing = 1f / 120f

        // This is read after super(parcel), to match writeToParcel, which writes the banderole
        // list after the identifier and font identifiers.
        banderoles = parcel.createTypedArrayList(ObviLixBanderole.CREATOR)
    }

    @Suppress("MemberVisibilityCanPrivate")
    constructor(identifier: String, fonts: List<String>, banderoles: List<ObviLixBanderole>) : super(identifier, fonts) {
        // set default values
        padding.set(0f, 0f, 0f, 0f)
        lineSpacing = 1f / 120f

        this.banderoles = banderoles
    }

    // true once a row of the current layout was put on a banderole
    var maskApplied = false

    /**
     * Short rows use a pick from 0 to 2 and longer rows a pick from 0 to 3; createLine maps each
     * value to a row kind.
     */
    private val orientationRandom = RandomRangePicker { 0..2 }.also { it.observe(randomSources) }
    private val orientationRandom2 = RandomRangePicker { 0..3 }.also { it.observe(randomSources) }
    /**
     * The lambda defers reading banderoles until pick, because property initializers run before
     * the constructor bodies assign this lateinit list.
     */
    private val banderolePicker = RandomListPicker { banderoles }.also { it.observe(randomSources) }

    lateinit var banderoles: List<ObviLixBanderole>

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeStringList(fontIdentifiers)
        parcel.writeTypedList(banderoles)
    }

    override fun layoutText(text: String, width: Float): ObviLixLayoutData {
        // Resetting the flag lets each new layout pass put one row on a banderole again.
        maskApplied = false
        return super.layoutText(text, width)
    }

    override fun normalizeText(inputText: String): String {
        // Uppercasing uses the default locale, so the result for letters such as i depends on the
        // device language.
        return super.normalizeText(inputText).uppercase(Locale.getDefault())
    }

    override fun createLine(words: StringList, index: Int, width: Float, attributes: ObviLixAttributes): ObviLixElement {
        // For rows of one or two words, a pick of 0 requests a banderole, and a pick of 1 or 2
        // gives plain text.
        if (words.size < 3) {
            val type = when (orientationRandom.pick()) {
                0 -> Type.masked
                1, 2 -> Type.noMask
                else -> throw RuntimeException("Random out of range")
            }
            return createMaskedLayout(words, type, width, attributes)
        }

        // For rows of three or more words, 0 and 1 give left and right triple line blocks, 2
        // requests a banderole and 3 gives plain text.
        return when (orientationRandom2.pick()) {
            0 -> {
                TripleLineLayout(
                        words,
                        width,
                        attributes,
                        TripleLineLayout.Orientation.left
                )
            }
            1 -> {
                TripleLineLayout(
                        words,
                        width,
                        attributes,
                        TripleLineLayout.Orientation.right
                )
            }
            2 -> {
                createMaskedLayout(words, Type.masked, width, attributes)
            }
            3 -> {
                TextElement(
                        words,
                        width,
                        attributes
                )
            }
            else -> throw RuntimeException("Random out of range")
        }
    }

    open fun createMaskedLayout(words: StringList, type: Type, width: Float, attributes: ObviLixAttributes): ObviLixElement {
        // only the first masked row of a layout is put on a banderole
        return when (if (maskApplied) Type.noMask else type) {
            Type.noMask -> {
                TextElement(
                        words,
                        width,
                        attributes
                )
            }
            Type.masked -> {
                maskApplied = true

                val banderole = banderolePicker.pick()

                // The row is centered in the banderole's font, and the banderole's relative insets
                // are scaled by the row width.
                ImageLayer(
                        words,
                        width,
                        ObviLixAttributes(
                                fontTypes.getFor(Font::class, banderole.fontId),
                                alignment = Paint.Align.CENTER
                        ),
                        banderole.image,
                        MultiRect.obtain(banderole.relativeInsets).scaleSize(width),
                        null,
                        -1
                )
            }
        }
    }

    /**
     * No Decoration is supplied to separate rows.
     */
    override fun getLineBreaker(): Decoration?
        = null

    enum class Type {
        noMask,
        masked
    }

    companion object {
        @JvmField
        val defaultFonts: List<String> = listOf("brivatix_font_campton_bold")

        @JvmField
        val defaultBanderoles: List<ObviLixBanderole> = listOf(
                ObviLixBanderole.DEFAULT,
                ObviLixBanderole.ALTERNATIVE
        )

        /**
         * Rebuilds a design through the Parcel constructor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TextBanderole> = object : Parcelable.Creator<TextBanderole> {
            override fun createFromParcel(source: Parcel): TextBanderole {
                return TextBanderole(source)
            }

            override fun newArray(size: Int): Array<TextBanderole?> {
                return arrayOfNulls(size)
            }
        }
    }
}
