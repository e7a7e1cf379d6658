/*
 * Draws a tinted image for a text layer and insets the text frame inside it. The two draw
 * overrides split the work by visibility. While the layer counts as hidden (isDefaultHidden or
 * forceHidden), only drawBackground paints the image, with SRC_OUT. Otherwise only drawForeground
 * paints it, after picking a text color against the tint. getTextFrame and elementFrame take the
 * text position from sizeFrame and the inherited imageInsets.
 */
package app.render.paint.align

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import app.design.text.TextElement
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import app.obvilix.model.ObviLixElement
import t0.a.a.a.a.a.measure.StringList
import app.layout.Alignment
import app.graphics.MathUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

open class ImageLayer(
    words: StringList,
    textSize: Float,
    attributes: ObviLixAttributes,
    val imageSource: ImageSource?,
    imageInsets: PooledRect,
    val clipRect: Rect?,
    var tintColor: Int
) : TextElement(
    words,
    textSize,
    attributes,
) {
    /**
     * When true, drawForeground overwrites attributes.textColor from the tint on each draw while
     * the layer is visible; init switches it on.
     */
    var autoColor: Boolean
    var forceHidden = false

    override fun drawForeground(canvas: Canvas) {
        // Pick a contrasting text color: black on pure white tint, white otherwise
        if (autoColor && !isHidden) {
            val colorSum = Color.red(tintColor) + Color.green(tintColor) + Color.blue(tintColor)

            // Only a tint with all three channels at 255 sums to 765 and gives black; e.g. 254,
            // 255, 255 sums to 764 and gives white. Alpha is not part of the sum.
            if (colorSum == 255 * 3)
                attributes.textColor = Color.BLACK
            else
                attributes.textColor = Color.WHITE
        }

        // A hidden layer paints its image in drawBackground instead, and a null image draws
        // nothing.
        if (isHidden || forceHidden)
            return
        imageSource ?: return

        val sizeFrame = sizeFrame

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        // The same tint that chose the text color is applied to the image paint.
        MathUtils.applyTint(paint, tintColor)

        MathUtils.drawImage(canvas, imageSource, sizeFrame, paint, contentMode = Alignment.FIT, clipRect = clipRect)
    }

    override fun drawBackground(canvas: Canvas) {
        // This is the mirror of drawForeground: it draws only while the layer is hidden.
        if (!isHidden && !forceHidden)
            return
        imageSource ?: return

        val sizeFrame = sizeFrame

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        MathUtils.applyTint(paint, tintColor)
        // SRC_OUT keeps the image only where the canvas underneath is transparent and clears what
        // was already there.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

        MathUtils.drawImage(canvas, imageSource, sizeFrame, paint, contentMode = Alignment.FIT, clipRect = clipRect)
    }

    /**
     * The text area is sizeFrame shrunk on each side by its inset; e.g. x 0..100 with left and
     * right insets of 10 gives 10..90. The caller gets a pooled copy, so sizeFrame is left
     * unchanged.
     */
    override fun getTextFrame(): PooledRect {
        val rect = PooledRect.obtainCopy(sizeFrame)

        rect.setTop(rect.top + imageInsets.top)
        rect.setLeft(rect.left + imageInsets.left)
        rect.setRight(rect.right - imageInsets.right)
        rect.setBottom(rect.bottom - imageInsets.bottom)
        return rect
    }

    /**
     * While hidden, the inherited frame is moved up by the top inset, on a pooled copy of it.
     */
    override fun elementFrame(element: ObviLixElement, scale: Float): PooledRect {
        val frame = PooledRect.obtainCopy(super.elementFrame(element, scale))
        if (isHidden)
            frame.offset(0f, -imageInsets.top)
        return frame
    }

    /**
     * forceHidden alone hides the layer even when isDefaultHidden is false.
     */
    val isHidden get() = isDefaultHidden || forceHidden
    var isDefaultHidden = false


    /**
     * This runs after the property initializers above, so isDefaultHidden ends up true and the
     * layer starts out hidden; the constructor's insets are assigned into the inherited
     * imageInsets.
     */
    init {
        this.imageInsets.assign(imageInsets)
        this.autoColor = true
        this.isDefaultHidden = true
    }
}
