/*
 * Scatters small, randomly chosen images around the edges of a text area. Candidate rects are
 * placed in a 1000-unit space and kept only if they miss both the inset interior and every earlier
 * particle. The kept rects are then mapped to canvas pixels and drawn with random alpha. All
 * randomness comes from the passed pseudoRandom, so the result follows its sequence.
 */
package app.text.particles

import android.graphics.Canvas
import android.graphics.Paint
import app.common.Alignment
import app.model.geometry.PooledRect
import app.obvilix.model.SizeValue
import ly.img.android.pesdk.backend.decoder.ImageSource
import util.random.LcgRandom
import kotlin.math.roundToInt

/**
 * Subclasses fix the image set and may override particleSize, a half-extent given as a fraction of
 * 1000 units, and the target count.
 */
open class ParticleDesign(protected val images: List<ImageSource>,
                          protected val particleSize: Float = 0.04f,
                          protected val particleCount: Int = 50) : Decoration {

    private val paint by lazy(LazyThreadSafetyMode.NONE) {
        Paint(
            Paint.FILTER_BITMAP_FLAG or
                    Paint.DITHER_FLAG or
                    Paint.ANTI_ALIAS_FLAG
        )
    }

    override fun draw(canvas: Canvas, size: SizeValue, relativeInsets: PooledRect, color: Int, pseudoRandom: LcgRandom) {
        // This check fails before any pooled rect is obtained.
        if(images.isEmpty()) throw RuntimeException("Images are empty!")
        val maxScale = 1000f
        // Inner area within the insets; particles are only placed outside of it
        val drawableArea = PooledRect.obtain(0f, 0f, maxScale, maxScale).apply {
            // Vertical insets are multiplied by the aspect ratio, matching how particle height is
            // derived below.
            top += (relativeInsets.top * maxScale * size.aspectRatio).roundToInt()
            left += (relativeInsets.left * maxScale).roundToInt()
            right -= (relativeInsets.right * maxScale).roundToInt()
            bottom -= (relativeInsets.bottom * maxScale * size.aspectRatio).roundToInt()
        }

        val maxTries = 1000
        val animals = ArrayList<ObviLixParticle>()
        var iteration = 0
        // Placement stops at particleCount accepted particles or 1000 attempts, so a crowded or
        // narrow border can yield fewer.
        while (iteration < maxTries && animals.size < particleCount) {
            // generate a particle with random position
            val width = (maxScale * particleSize).roundToInt()
            val height = (maxScale * particleSize * size.aspectRatio).roundToInt()
            // Centers stay within width..1000-width, so with size 0.06 (width 60) a rect never
            // leaves 0..1000.
            val drawX = pseudoRandom.nextInRange(width..(1000 - width))
            val drawY = pseudoRandom.nextInRange(height..(1000 - height))
            val currentRect = PooledRect.obtain(
                (drawX - width).toFloat(),
                (drawY - height).toFloat(),
                (drawX + width).toFloat(),
                (drawY + height).toFloat()
            )

            // check if it collides with any other particle
            if (!currentRect.intersect(drawableArea)) {
                var collide = false

                for (existingAnimal in animals) {
                    if (currentRect.intersect(existingAnimal.frame)) {
                        collide = true
                        break
                    }
                }

                if (!collide) {
                    // add this particle if it does not collide with any other
                    animals.add(ObviLixParticle(currentRect))
                } else currentRect.recycle()
            } else currentRect.recycle()

            iteration++
        }


        paint.setXfermode(color)

        // Once we have the generated particles, they are drawn on to the canvas
        canvas.save()

        animals.forEach { item ->
            // Pick a random image
            val image = pseudoRandom.pick(images)

            paint.alpha = pseudoRandom.nextInRange(140..230)

            val m = item.insetFrame()
            // f and f2 map the 1000-unit space to pixels: x values scale by width, y values by
            // height.
            val f = (size.width / maxScale)
            val f2 = (size.height / maxScale)
            m.top *= f2
            m.left *= f
            m.right *= f
            m.bottom *= f2
            m.alignTo(null)

            // Draw image on canvas
            canvas.drawImage(
                image,
                m,
                paint,
                Alignment.FIT
            )
            m.recycle()
        }
        canvas.restore()
        drawableArea.recycle()
        // Frames are recycled here because the collision loop and the drawing both read them until
        // now.
        animals.forEach { it.frame.recycle() }
    }
}
