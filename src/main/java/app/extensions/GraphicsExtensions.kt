package app.extensions

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.graphics.Alignment
import app.util.MathUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

/** Tints what this paint draws with color, the color's alpha included (MathUtils.applyColor). */
fun Paint.applyAlpha(color: Int) = MathUtils.applyColor(this, color)

/** Draws image into frame as contentMode says (MathUtils.drawImage). */
fun drawImage(canvas: Canvas, image: ImageSource, frame: RectF, paint: Paint, contentMode: Alignment) =
    MathUtils.drawImage(canvas, image, frame, paint, contentMode)
