/*
 * Fits one element of text inside an image by measuring it at a 1000 px text size and scaling the
 * result into the inset frame. elementFrame does the measuring. It loads the text into the shared
 * lazy textState and searches for a wrap width so the wrapped block's shape matches the inset
 * frame. It then scales the block to fillRatio of the inset width and places it by alignment,
 * verticalBias and centerVertically. createElements builds the single element and may resize the
 * layer height from it. drawElements calls elementFrame again before drawing, so textState holds
 * that element's wrapping when its lines are drawn.
 */
package app.render.paint.align

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import app.model.geometry.PooledRect
import app.render.blend.AnchorPosition
import app.text.attributes.ObviLixAttributes
import app.text.layout2.StaticTextLayout
import app.obvilix.model.ObviLixElement
import t0.a.a.a.a.a.measure.StringList
import t0.a.a.a.a.a.measure.TextMeasurer
import ly.img.android.pesdk.backend.decoder.ImageSource
import kotlin.math.max
import kotlin.math.min

open class TextInBoundsLayer(
    words: StringList,
    textSize: Float,
    attributes: ObviLixAttributes,
    imageSource: ImageSource?,
    imageInsets: PooledRect,
    clipRect: Rect? = null,
    tintColor: Int,
    var verticalBias: Float = 0f,
    var fixedHeight: Boolean = false,
    var fillRatio: Float = 0.95f,
    var minHeight: Float = 0f,
    var centerVertically: Boolean = false,
) : ImageLayer(words, textSize, attributes, imageSource, imageInsets, clipRect, tintColor)
{
    /**
     * The row designs' names (FontObviLix, MaskedBadgeDesign): textBounds are the image insets,
     * capInsets the nine-slice caps, color the tint, extraSpacing the vertical bias and cropValue
     * the share of the inset width the text fills.
     */
    constructor(
        textLines: StringList,
        width: Float,
        obviLixAttributes: ObviLixAttributes,
        image: ImageSource?,
        textBounds: PooledRect,
        capInsets: Rect?,
        color: Int,
        extraSpacing: Float = 0f,
        cropValue: Float = 0.95f
    ) : this(textLines, width, obviLixAttributes, image, textBounds, capInsets, color,
        verticalBias = extraSpacing, fillRatio = cropValue)

    /**
     * The bubble designs' names (PantonObviLix): sizeToFit makes the height follow the text,
     * imageScale is the fill ratio, minimumHeightRatio the minimum height and keepImageRatio
     * centres the text vertically in the image.
     */
    constructor(
        words: StringList,
        textSize: Float,
        attributes: ObviLixAttributes,
        imageSource: ImageSource?,
        imageInsets: PooledRect,
        clipRect: Rect?,
        tintColor: Int,
        sizeToFit: Boolean,
        imageScale: Float,
        minimumHeightRatio: Float,
        keepImageRatio: Boolean
    ) : this(words, textSize, attributes, imageSource, imageInsets, clipRect, tintColor,
        fixedHeight = sizeToFit, fillRatio = imageScale, minHeight = minimumHeightRatio,
        centerVertically = keepImageRatio)

    /**
     * Text without a nine-slice image (MultilineObviLix): boundingRect are the insets, offset the
     * vertical bias, sizeToFit makes the height follow the text.
     */
    constructor(
        words: StringList,
        textSize: Float,
        attributes: ObviLixAttributes,
        imageSource: ImageSource?,
        boundingRect: PooledRect,
        tintColor: Int,
        offset: Float,
        sizeToFit: Boolean
    ) : this(words, textSize, attributes, imageSource, boundingRect, null, tintColor,
        verticalBias = offset, fixedHeight = sizeToFit)

    /**
     * Only text[0] becomes an element; its frame comes from elementFrame, which also leaves
     * textState wrapped for it. The layer height is reset from that frame when fixedHeight is set
     * or the height is 1 or less, then raised to minHeight: e.g. a frame 40 tall with top and
     * bottom insets of 5 gives 50, and a minHeight of 60 lifts it to 60.
     */
    override fun createElements(): MutableList<ObviLixElement> {
        val element = ObviLixElement(text[0], getTextFrame(), attributes.font)

        element.frame.assign(elementFrame(element, 1000f))

        if (fixedHeight || size.height <= 1) {
            this.size.height = element.frame.height() + imageInsets.top + imageInsets.bottom
        }
        this.size.height = max(size.height, minHeight)
        return mutableListOf(element)
    }

    override fun drawElements(canvas: Canvas) {
        for (element in getElements()) {

            // Recomputing the frame also refills and rewraps the shared textState for this
            // element, so it has to come before textState is read below.
            val frame = elementFrame(element, 1000f)

            val textState = textState

            val bounds = PooledRect.obtainPooled()
            textState.getBounds(bounds)

            // This uniform scale fits the measured 1000 px block into the frame on both axes; e.g.
            // a 200x50 frame and 1000x200 bounds give min(0.2, 0.25) = 0.2.
            val scale = min(frame.width() / bounds.width(), frame.height() / bounds.height())

            canvas.save()

            canvas.translate(frame.left, frame.top)
            canvas.scale(scale, scale)

            canvas.translate(bounds.left, bounds.top)

            val lineHeight = textState.lineHeight
            var baseLine = 0f

            // x is the drawText anchor in layout units: the left edge, the middle or the right
            // edge of the wrapped width, following the paint's alignment.
            val xX = when (textState.paint.textAlign)
            {
                Paint.Align.LEFT -> 0f
                Paint.Align.CENTER -> (textState.width / 2).toFloat()
                Paint.Align.RIGHT -> textState.width.toFloat()
                else -> throw RuntimeException("Paint has not Align align")
            }

            for (i in textState.wrappedRanges.indices)
            {
                // A start of -1 marks the end of the filled ranges, and later entries are not
                // read.
                if (textState.wrappedRanges[i][0] == -1)
                    break
                val start = textState.wrappedRanges[i][0]
                // Each range holds start and end offsets into text, and the end is clamped to the
                // text length.
                var end = min(textState.wrappedRanges[i][1], textState.text.length)

                // Drop a trailing whitespace or control character
                if (end > 1 && textState.text[end - 1] <= ' ')
                {
                    end -= 1
                }

                // The first baseline sits -fontMetrics.top below the block top, since top is
                // negative; the metrics are fetched once and cached on textState.
                if (i == 0)
                {
                    val fontMetrics = textState.fontMetrics ?: textState.paint.fontMetrics.also {
                        textState.fontMetrics = it
                    }
                    baseLine -= fontMetrics.top
                }


                // A range that is empty after trimming still advances the baseline by lineHeight,
                // so blank lines keep their space.
                if (end > start)
                {
                    canvas.drawText(
                        textState.text, start, end,
                        xX,
                        baseLine, textState.paint
                    )
                }
                baseLine += lineHeight
            }

            canvas.restore()
            bounds.recycle2()
        }

    }

    /**
     * rect gets only the horizontal insets because its top is set further down. __measureFrame,
     * inset on all four sides, supplies the target aspect ratio and width. Both start from
     * sizeFrame.
     */
    override fun elementFrame(element: ObviLixElement, scale: Float): PooledRect
    {
        val rect = PooledRect.obtainCopy(sizeFrame)
        rect.setLeft(rect.left + imageInsets.left)
        rect.setRight(rect.right - imageInsets.right)

		val __measureFrame = PooledRect.obtainCopy(sizeFrame)
		__measureFrame.setTop(__measureFrame.top + imageInsets.top)
		__measureFrame.setLeft(__measureFrame.left + imageInsets.left)
		__measureFrame.setRight(__measureFrame.right - imageInsets.right)
		__measureFrame.setBottom(__measureFrame.bottom - imageInsets.bottom)


        val textState = textState


        val textMeasurer = TextMeasurer(element.font)

        val textPaint = TextPaint()
        textPaint.typeface = textMeasurer.typeface
        textPaint.isAntiAlias = true
        textPaint.isFilterBitmap = true
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textAlign = attributes.alignment
        // Measuring happens at a 1000 px text size, and the block is scaled into the frame
        // afterwards.
        textPaint.textSize = 1000f
        textPaint.color = attributes.textColor

        textState.setText(element.text, true, textPaint)


        // The wrap width is only searched when the inset frame has a height above 1 and
        // fixedHeight is off; with fixedHeight the text keeps the wrapping from setText and the
        // layer height follows it instead.
        if (__measureFrame.height() > 1 && !fixedHeight)
        {
            val frameRatio = (__measureFrame.aspectRatio ?: __measureFrame.aspectRatio()).toFloat()
            // The search runs only when lines can break, that is when breakOnWord is set or the
            // trimmed text has a space; otherwise the width becomes maxWidth.
            if (textState.breakOnWord || textState.text.trim().contains(" "))
            {
                val maxAllowedWidth = textState.measureWidth(
                    textState.text, 0, textState.text.length
                )


                // Binary search for the wrap width whose aspect ratio matches the frame
                var tempMax = maxAllowedWidth - 1
                // The search range runs from 0 to twice the one-line width minus one. Each guess
                // rewraps at that width and compares width / (lineHeight * lineCount) with the
                // frame ratio. A block wider than the frame's shape lowers the upper bound, and a
                // taller one raises the lower bound. Raising stops once the lower bound reaches
                // the one-line width. E.g. with frame ratio 2 and lineHeight 1200, a one-line
                // guess of 2999 gives about 2.5 and shrinks the range.
                var startGuess = 0
                var endGuess = tempMax shl 1
                var result = maxAllowedWidth

                while (true)
                {
                    // When the range is used up, the result is the last upper bound tempMax, which
                    // is the one-line width minus one if it never shrank.
                    if (startGuess > endGuess)
                    {
                        result = tempMax
                        break
                    }
                    val currentGuess = startGuess + ((endGuess - startGuess) shr 1)
                    textState.width = currentGuess
                    textState.wrapLines()

                    val width = currentGuess.toFloat()
                    val ratio = width / (textState.lineHeight * textState.lineCount.toFloat())

                    when
                    {
                        frameRatio < ratio ->
                        {
                            endGuess = currentGuess - 1
                            tempMax = endGuess
                        }
                        frameRatio > ratio ->
                        {
                            startGuess = currentGuess + 1
                            if (startGuess >= maxAllowedWidth)
                                break
                        }
                        else ->
                        {
                            // On an exact match the result is stored one below the guess, because
                            // the final width adds one back.
                            result = currentGuess - 1
                            break
                        }
                    }
                }
                // The final width is result + 1. An exact match restores the guess, a used-up
                // range gives tempMax + 1, and the early break while growing leaves result at the
                // one-line width, so the width ends one above it.
                textState.width = result + 1
                textState.wrapLines()
            }
            else
            {
                textState.width = textState.maxWidth
            }
        }

        val bounds = PooledRect.obtainPooled()
        textState.getBounds(bounds)

        // The scale makes the block span fillRatio of the inset width; e.g. an inset width of 180,
        // a bounds width of 1000 and a fillRatio of 0.95 give 0.171, so a block 300 tall becomes
        // 51.3.
        val scaleMax = __measureFrame.width() / bounds.width() * fillRatio

        __measureFrame.recycle2()

        val sizes = floatArrayOf(bounds.width() * scaleMax, bounds.height() * scaleMax, scaleMax)

        bounds.recycle2()

        // With fixedHeight, placement counts the insets as part of the height, matching the layer
        // height that createElements sets.
        val height = if(fixedHeight) sizes[1] + imageInsets.top + imageInsets.bottom else sizes[1]

        // centerVertically overrides alignment: the block is centred in sizeFrame, then pushed
        // down by the top inset.
        if (centerVertically)
        {
            rect.setTop((sizeFrame.height() - height) / 2 + imageInsets.top)
        }
        else when (attributes.alignment)
        {
            // Otherwise the position follows the text alignment. LEFT sits on the bottom inset,
            // and RIGHT hangs from the top inset against the right inset. CENTER is centred both
            // ways, then moved down by verticalBias of its own height; e.g. frame 100, height 50
            // and bias 0.1 give a top of 25 + 5 = 30.
            Paint.Align.LEFT ->
            {
                rect.setTop(sizeFrame.height() - height - imageInsets.bottom)
            }
            Paint.Align.RIGHT -> {
				rect.setTop(imageInsets.top)
				rect.setLeft(rect.right - sizes[0])
			}
            Paint.Align.CENTER ->
            {
                rect.setTop((sizeFrame.height() - height) / 2 + height *  verticalBias)
                rect.setLeft(rect.left + (rect.width() - sizes[0]) / 2)
            }
            else -> throw RuntimeException("Unsupported alignment mode")
        }
        // After the top is placed, the rect is sized to the scaled block, sizes[0] wide and
        // sizes[1] tall.
        rect.right = rect.left + sizes[0]
        rect.alignTo(AnchorPosition.TOP_LEFT)
        rect.height = sizes[1]
        return rect
    }

	/**
	 * Each layer creates one layout lazily on first use, and elementFrame and drawElements share
	 * it; elementFrame overwrites its text, width and wrapping on every call.
	 */
	val textState: StaticTextLayout by lazy(TextStateFactory)

}
