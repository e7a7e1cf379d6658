/*
 * Draws a text layout at a chosen output size, optionally as an inverted mask. prepare must run
 * first: it seeds each subscription with the start time and lays the text out at a reference width
 * of 1000. drawProgress and getAspectRatio both throw until that has happened. drawProgress paints
 * the decoration in output pixels, then scales the canvas and stacks the rows in layout units. In
 * mask mode it inverts the result with a SRC_OUT fill.
 */
package t0.a.a.a.a.a.layout

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.model.geometry.PooledMatrix
import app.model.geometry.PooledRect
import app.state.events.StateHandler
import ly.img.text.design.TextLayout
import app.obvilix.model.SizeValue
import app.obvilix.model.ObviLixBlock
import app.render.paint.align.ImageLayer
import util.random.LcgRandom

class TextRenderer(stateHandler: StateHandler) {

    private val stateHandler: StateHandler = stateHandler
    /**
     * Stays null until prepare has run.
     */
    @JvmField var layoutResult: ObviLixBlock? = null
    private var startTime: Long = 0

    private val paint by lazy {
        Paint().apply {
            isFilterBitmap = true
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    fun prepare(obviLix: TextLayout, input: String, startTime: Long) {
        this.startTime = startTime
        obviLix.stateHandler = stateHandler
        for (subscription in obviLix.subscriptions) {
            subscription.setSeed(startTime)
        }
        // Layout is done at width 1000, which is why drawProgress later scales by progressTime /
        // 1000.
        layoutResult = obviLix.layoutText(input, 1000f)
    }

    fun drawProgress(canvas: Canvas, progressTime: Float, renderingTextFillColor: Int, mask: Boolean) {
        // progressTime acts as the target pixel width. For 500 the scale is 0.5 and the width is
        // 500, and with an aspect ratio of 2 the height becomes 250.
        val progress: Float = progressTime / 1000f
        val aspectRatio = getAspectRatio()

        val obviLix = layoutResult ?: throw RuntimeException("generate layout first")

        val width = Math.round(progressTime).toFloat()
        val height = Math.round(width / aspectRatio).toFloat()

        // Insets are stored relative to the width. Scaling by 1000 converts them to layout units,
        // so a relative left inset of 0.05 becomes 50.
        val layoutInsetsAbs = PooledRect.obtainPooled().apply {
            top = obviLix.relativeInsets.top
            left = obviLix.relativeInsets.left
            bottom = obviLix.relativeInsets.bottom
            right = obviLix.relativeInsets.right
            scale(1000f)
        }

        val scaledSpacing = obviLix.spacing * 1000f

        // Offset and scale
        var y = layoutInsetsAbs.top
        // Restoring in the finally block keeps the canvas save/restore balanced even when a row's
        // drawing throws.
        canvas.save()
        try {

            // Background
            obviLix.decoration?.draw(canvas, sizeFrame = SizeValue(width = width, height = height), insets = obviLix.relativeInsets, textFillColor = if (mask) Color.WHITE else renderingTextFillColor, random = LcgRandom(startTime))

            // The scale is applied after the background, so the decoration is drawn in output
            // pixels while the rows are drawn in the 1000-wide layout space.
            canvas.scale(progress, progress)

            // One matrix is reused for every row and reset at the start of each loop pass.
            val inTransform = PooledMatrix.obtain()
            for (text in obviLix.rows) {
                canvas.save()

                inTransform.reset()
                inTransform.postTranslate(layoutInsetsAbs.left, y)
                inTransform.postSkew(0f, text.scale)
                canvas.concat(inTransform)

                // In mask mode everything drawn is opaque white, so the SRC_OUT step below can
                // tell covered pixels apart.
                val colorToUse = if (mask) Color.WHITE else renderingTextFillColor

                text.textAttributes.textColor = colorToUse
                text.textAttributes.tintColor = colorToUse

                (text as? ImageLayer)?.run {
                    tintColor = colorToUse
                    forceHidden = mask
                }
                text.drawForeground(canvas)
                text.drawElements(canvas)
                text.drawBackground(canvas)


                canvas.restore()
                // Rows stack top to bottom, each followed by the spacing in layout units.
                y += text.size.height + scaledSpacing
            }

            inTransform.recycle()
        } finally {
            canvas.restore()
        }

        // Mask mode: fill the area left uncovered and clear what was drawn above
        if (mask) {
            // The rectangle reaches one pixel past every edge. With SRC_OUT, the fill lands only
            // where nothing was drawn, and pixels that were drawn end up cleared.
            PooledRect.obtain(-1f, -1f, width + 1f, height + 1f).apply {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                paint.color = renderingTextFillColor
                canvas.drawRect(this, paint)
            }.recycle()
        }
    }

    /**
     * Height is the sum of row heights, plus (rows - 1) spacing gaps, plus the top and bottom
     * insets, all scaled by the layout width. For width 1000, two rows of 200, spacing 0.05 and
     * insets of 0.1 top and bottom, the height is 400 + 50 + 200 = 650, giving a ratio of about
     * 1.54. With no rows, the gap term is negative.
     */
    fun getAspectRatio(): Float = layoutResult?.run {
        var rowsHeight = 0f
        for (row in rows) {
            rowsHeight += row.size.height
        }
        val textBlockHeight = rowsHeight + (rows.size - 1) * spacing * width

        val insets = RectF(
            relativeInsets.left * width,
            relativeInsets.top * width,
            relativeInsets.right * width,
            relativeInsets.bottom * width
        )

        val marginH = insets.top + insets.bottom

        val viewHeight = textBlockHeight + marginH

        val viewSize = SizeValue(width = width, height = viewHeight)
        viewSize.width / viewSize.height
    } ?: throw RuntimeException("generate layout first")
}
