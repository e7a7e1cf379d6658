/*
 * Lays out a word list as three text boxes: two chunks stacked in a column, and one standalone box
 * beside them. Each chunk is measured in a 1000-unit space. The column is sized so both stacked
 * boxes share one width and fill the reduced height. Everything is then scaled to the offsets that
 * computeOffset returns for the available width, and the orientation decides which chunk stands
 * alone and which side the column sits on.
 */
package app.text.layout

import app.design.text.ObviLixElement
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList
import t0.a.a.a.a.a.measure.TextMeasurer
import app.obvilix.model.Element
import app.obvilix.model.computeOffset

class TripleLineLayout(
    words: StringList,
    width: Float,
    attributes: ObviLixAttributes,
    private var orientation: Orientation
) : ObviLixElement(
    words,
    width,
    attributes
) {
    /**
     * right makes the first chunk the standalone box and puts the column to its right; left keeps
     * chunk order and puts the standalone box to the right of the column.
     */
    enum class Orientation {
        right, left
    }

    companion object {
        /**
         * Horizontal space between the column and the standalone box, as a share of the layout
         * width.
         */
        private val spacingRatio = 0.02f
        /**
         * Shrinks the 1000-unit column height to 950 and sets the gap between the stacked boxes
         * and below the layout.
         */
        private val gapRatio = 0.05f
    }

    override fun createElements(): MutableList<Element> {
        // An empty word list yields no elements and leaves size untouched.
        if (string.size <= 0) return ArrayList()

        val chunk = string.splitIntoChunks(3)

        // Sort string by orientation
        val element1: String
        val element2: String
        val element3: String

        when (orientation) {
            Orientation.right -> {
                element1 = chunk[1]
                element2 = chunk[2]
                element3 = chunk[0]
            }
            Orientation.left -> {
                element1 = chunk[0]
                element2 = chunk[1]
                element3 = chunk[2]
            }
        }

        val strings = arrayOf(element1, element2, element3)

        val textMeasurer = TextMeasurer(attributes.font)

        val nodes = Array(strings.size) {
            textMeasurer.measureText(strings[it], 1000f)
        }

        // Column width W solves W*h0/w0 + W*h1/w1 = 950, so each stacked box keeps its aspect
        // ratio; for 200x100 and 400x100 chunks, W is about 1266.7, with heights of about 633.3
        // and 316.7.
        val scaledLayoutWidth = 1000f - 1000f * gapRatio

        // Compute div factor for side boxes
        val sideBoxDivFactor =
            ((nodes[1].width() * nodes[0].width()) * scaledLayoutWidth) / ((nodes[1].width() * nodes[0].height()) + (nodes[0].width() * nodes[1].height()))

        // Height of the first side box
        val firstHeight =
            ((nodes[0].height() * nodes[1].width()) * scaledLayoutWidth) / ((nodes[1].width() * nodes[0].height()) + (nodes[0].width() * nodes[1].height()))

        val dimens = floatArrayOf(
            sideBoxDivFactor,
            firstHeight,
            sideBoxDivFactor,
            scaledLayoutWidth - firstHeight
        )

        // Calculate offsets for third string
        val layoutWith = size.width
        val spacing = spacingRatio * layoutWith
        val availableWidth = layoutWith - spacing

        val dimen3Offsets = computeOffset(availableWidth, dimens[0], 1000f, nodes[2].width(), nodes[2].height())

        // Scale first line dimensions
        val scaleFactor = dimen3Offsets[0] / dimens[0]
        // Scaling every entry by one factor keeps the column's proportions while its width becomes
        // dimen3Offsets[0].
        for(i in dimens.indices) dimens[i] *= scaleFactor

        // Compute offset with position
        var xOffset1 = 0f
        var xOffset2 = 0f

        when (orientation) {
            Orientation.right -> {
                xOffset1 += dimen3Offsets[2] + spacingRatio * layoutWith
            }
            Orientation.left -> {
                xOffset2 += dimen3Offsets[0] + spacingRatio * layoutWith
            }
        }

        // Set nodeSize to dimens array @[0, 1]
        val rect1 = PooledRect.obtainPooled()
        rect1.left = xOffset1
        rect1.top = 0f
        rect1.right = rect1.left + dimens[0]
        rect1.bottom = rect1.top + dimens[1]

        // Set nodeSize to dimens array @[2, 3]
        val rect2 = PooledRect.obtainPooled()
        rect2.left = xOffset1
        // The second box starts below the first, plus a gap proportional to the standalone height.
        rect2.top = dimens[1] + gapRatio * dimen3Offsets[1]
        rect2.right = rect2.left + dimens[2]
        rect2.bottom = rect2.top + dimens[3]

        // Set nodeSize to dimen3Offsets array @[2, 3]
        val rect3 = PooledRect.obtainPooled()
        rect3.left = xOffset2
        rect3.top = 0f
        rect3.right = rect3.left + dimen3Offsets[2]
        rect3.bottom = rect3.top + dimen3Offsets[3]

        val dst = arrayOf(rect1, rect2, rect3)

        // Total height adds the same 5% gap below the standalone height.
        size.height = dimen3Offsets[1] + gapRatio * dimen3Offsets[1]
        // Construct graphic nodes

        val elements = ArrayList<Element>(3)
        // Each element pairs a string with the rect at the same index in dst.
        for(i in 0 until 3) {
            val graphicNode = Element(
                strings[i],
                dst[i],
                attributes.font,
                fixOffset = true
            )
            elements.add(graphicNode)
        }

        return elements
    }
}
