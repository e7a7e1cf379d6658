/*
 * Lays out one line of text with an image on its left, its right, or both sides. getContentSize
 * fits the image size against the measured first line, getTextFrame narrows the text area by that
 * width, and createElements adds image frames after the text element that TextElement builds.
 * drawElements relies on that order: text at index 0, the left or single image at 1, and the right
 * image at 2 when present. The base class caches the list, so the frames stay the same after
 * images or position change until updateElements runs.
 */
package app.design.sticker

import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import app.design.text.TextElement
import app.model.ImageSize
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList
import t0.a.a.a.a.a.measure.TextMeasurer
import app.obvilix.model.SizeValue
import app.obvilix.model.ObviLixElement
import app.obvilix.model.computeOffset
import app.graphics.Alignment
import app.util.MathUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ImageTextElement(words: StringList,
                            maxWidth: Float,
                            attributes: ObviLixAttributes,
                            var leftImage: ImageSource? = null,
                            var rightImage: ImageSource? = null,
                            var imagePosition: ImagePosition = ImagePosition.left)
    : TextElement(words, maxWidth, attributes) {

    enum class ImagePosition {
        left,
        right
    }

    /** Size of a single image placed beside the first line of text. */
    fun getContentSize(): SizeValue {
        // Only leftImage's size is read, even for a right-only or two-image layout; without a left
        // image it is ImageSize.ZERO.
        var size = this.leftImage?.size ?: ImageSize.ZERO

        // When there is no first chunk, the unfitted image size is returned.
        val line = words.splitIntoChunks(1).firstOrNull()
        line?.let {
            // Measured at size 1000, the same size the draw code sets on its paint.
            val textBounds = TextMeasurer(attributes.font).measureText(line, 1000F)
            // For two images their combined width is fitted and then halved, e.g. a fitted width
            // of 300 gives 150 per image.
            val numberOfImages = if (rightImage == null) 1 else 2
            val fittedSize = computeOffset(getSizeFrame().width(), size.width * numberOfImages,
                    size.height,
                    textBounds.width(), textBounds.height())
            return SizeValue(fittedSize[0] / numberOfImages, fittedSize[1])
        }
        return SizeValue(size)
    }

    /**
     * getContentSize is called twice below, and each call measures the text again.
     */
    override fun createElements(): MutableList<ObviLixElement> {
        val elements = super.createElements()
        // The image frame starts at the size frame's top-left corner.
        val contentFrame = PooledRect.obtainPooled().apply {
            setTop(getSizeFrame().top)
            setLeft(getSizeFrame().left)
            setRight(left + getContentSize().width)
            setBottom(top + getContentSize().height)
        }



        // A single image on the right is shifted by the full text-frame width, because
        // getTextFrame leaves that frame unnarrowed in this case.
        if (rightImage == null && imagePosition == ImagePosition.right) {
            contentFrame.offset(getTextFrame().width(), 0F)
        }

        // It is appended after the text element, so it lands at the index drawElements reads as
        // the left or single image.
        elements.add(ObviLixElement("stickerClock",
                contentFrame, attributes.font))
        if (rightImage != null) {
            // If there is no text element, no right frame is added.
            elements.firstOrNull()?.let {
                val rightContentFrame = PooledRect.obtainCopy(contentFrame)
                // The image is placed against the text element's right edge, e.g. 400 − 60 = 340.
                val x = it.frame.width() - rightContentFrame.width()
                rightContentFrame.offset(x, rightContentFrame.top)

                elements.add(ObviLixElement("stickerClock",
                        rightContentFrame, attributes.font))
            }
        }
        return elements
    }

    override fun drawElements(canvas: Canvas) {
        // At least two elements are required; with fewer, these lookups throw.
        val textElement = getElements()[0]
        val element = getElements()[1]

        canvas.save()
        val measurer = TextMeasurer(textElement.font)
        val textPaint = TextPaint().apply {
            typeface = measurer.typeface
            isAntiAlias = true
            isFilterBitmap = true
            textAlign = Paint.Align.LEFT
            textAlign = attributes.textAlign
            textSize = 1000F
            color = attributes.textColor
        }
        // fixOffset is always true here, and the element's own flag is not read.
        MathUtils.drawTextInFrame(canvas,
                textElement.text,
                textPaint,
                elementFrame(textElement, 1000F),
                true)
        canvas.restore()


        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            MathUtils.applyColor(this, attributes.textColor)
        }
        leftImage?.let {

            // This is a scratch copy that is returned to the pool right after drawing.
            val frame = PooledRect.obtainCopy(element.frame)
            MathUtils.drawImage(canvas, it, frame, paint, Alignment.FIT)
            frame.recycle()
        }
        if (getElements().size > 2) {
            val rightElement = getElements()[2]
            val frame = rightElement.frame
            // This mutates the element's stored frame on every draw, replacing the x that
            // createElements computed with the text element's right edge.
            frame.offsetTo(getElements()[0].frame.right, frame.top)
            rightImage?.let {

                val destination = PooledRect.obtainCopy(frame)
                MathUtils.drawImage(canvas, it, destination, paint, Alignment.FIT)
                destination.recycle()
            }
        }
    }

    /**
     * With one left image the left edge moves in, with one right image the frame is unchanged, and
     * with two images both sides shrink. For example, a frame from 0 to 400 with 50-wide images
     * becomes 50 to 350. getContentSize reads getSizeFrame, not this method, so there is no
     * recursion.
     */
    override fun getTextFrame(): PooledRect {
        val size = this.getContentSize()

        return PooledRect.obtainCopy(super.getTextFrame()).apply {
            if (rightImage == null) {
                if (imagePosition == ImagePosition.left) {
                    setLeft(left + size.width)
                }

            } else {
                setLeft(left + size.width)
                setRight(right - size.width)
            }
        }
    }
}
