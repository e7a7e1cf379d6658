package app.text.particles

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.graphics.Alignment
import app.util.MathUtils
import ly.img.android.pesdk.backend.decoder.ImageSource

/** Tints what this paint draws with color (MathUtils.applyColor). */
fun Paint.setXfermode(color: Int) = MathUtils.applyColor(this, color)

/** Draws image into frame as contentMode says (MathUtils.drawImage). */
fun Canvas.drawImage(image: ImageSource, frame: RectF, paint: Paint, contentMode: Alignment) =
    MathUtils.drawImage(this, image, frame, paint, contentMode)
