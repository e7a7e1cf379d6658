/*
 * Draws a single image as one line of a text design instead of text. The height comes from the
 * constructor and the width from maxWidth, which the base class puts into size. createElements
 * only returns one placeholder element, and drawElements ignores it, painting the image into
 * getTextFrame() with the attributes' text color applied.
 */
package app.design.sticker

import android.graphics.Canvas
import android.graphics.Paint
import app.design.text.ObviLixLine
import app.model.geometry.PooledRect
import app.text.attributes.ObviLixAttributes
import t0.a.a.a.a.a.measure.StringList
import app.obvilix.ObviLixAssets
import app.obvilix.model.ObviLixElement
import app.graphics.Alignment
import app.util.MathUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * The words list is empty and the attributes are the defaults, so the base text layout has nothing
 * to measure; centered picks CENTER over FIT when the image is drawn.
 */
open class ImageElement(maxWidth: Float, height: Float, var image: ImageSource, var centered: Boolean) : ObviLixLine(StringList(), maxWidth, ObviLixAttributes.DEFAULT) {

    companion object {
        /**
         * Created once with the companion object and shared by every instance that uses them.
         */
        val DECORATIVE_01 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_decorative_01)
        val DECORATIVE_02 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_decorative_02)
        val DECORATIVE_05 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_decorative_05)
        val DECORATIVE_06 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_decorative_06)


        val CELEBRATE_03 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_celebrate_03)
        val CELEBRATE_04 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_celebrate_04)
        val CELEBRATE_05 = ImageSource.create(ObviLixAssets.brivatix_text_design_asset_celebrate_05)

        // The decorative rows under the names the designs pick them by.
        val RESOURCE_DECORATIVE_01 = DECORATIVE_01
        val RESOURCE_DECORATIVE_02 = DECORATIVE_02
        val RESOURCE_DECORATIVE_05 = DECORATIVE_05
        val RESOURCE_DECORATIVE_06 = DECORATIVE_06
    }

    init {
        // The base class starts size at (maxWidth, 0), so without this the size and text frames
        // would have zero height.
        size.height = height
    }

    override fun createElements(): List<ObviLixElement> {
        // A non-empty list matters because getElements calls createElements again whenever the
        // cached list is empty.
        return mutableListOf(ObviLixElement("", PooledRect.obtainCopy(getTextFrame()), attributes.font))
    }

    override fun drawElements(canvas: Canvas) {

        val frame = getTextFrame()
        // The frame is read fresh on each draw, so changes to size show up without calling
        // updateElements.
        MathUtils.drawImage(canvas,
                image,
                frame,
                Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                    MathUtils.applyColor(this, attributes.textColor)
                },
                if (centered) Alignment.CENTER else Alignment.FIT)
    }
}
