package app.chat.blur

import android.graphics.Bitmap

/**
 * Blurs the small thumbnails shown while a photo or video is not downloaded yet. A box blur run
 * horizontally and then vertically, [PASSES] times, which comes close to a gaussian blur.
 */
object BitmapBlurUtil {

    private const val RADIUS = 4
    private const val PASSES = 2

    /** Returns a blurred copy of [source]; the source bitmap is left as it is. */
    fun blur(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height
        if (width == 0 || height == 0) return source.copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(PASSES) {
            boxBlur(pixels, buffer, width, height, 1, width)
            boxBlur(buffer, pixels, height, width, width, 1)
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /**
     * Averages each pixel with its [RADIUS] neighbours along one direction: [length] pixels per
     * line, [step] apart, lines [lineStep] apart. Edge pixels are repeated past the border.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        val window = RADIUS * 2 + 1
        for (line in 0 until lines) {
            val start = line * lineStep
            var a = 0; var r = 0; var g = 0; var b = 0
            for (k in -RADIUS..RADIUS) {
                val p = src[start + k.coerceIn(0, length - 1) * step]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until length) {
                dst[start + i * step] = ((a / window) shl 24) or ((r / window) shl 16) or
                        ((g / window) shl 8) or (b / window)
                val out = src[start + (i - RADIUS).coerceIn(0, length - 1) * step]
                val inc = src[start + (i + RADIUS + 1).coerceIn(0, length - 1) * step]
                a += (inc ushr 24) - (out ushr 24)
                r += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inc and 0xFF) - (out and 0xFF)
            }
        }
    }
}
