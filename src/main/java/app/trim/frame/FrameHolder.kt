package app.trim.frame

import android.graphics.Bitmap

/**
 * Pairs one thumb's side and bitmap with the touch x positions tracked while that thumb is
 * dragged.
 */
internal class FrameHolder(@JvmField val side: Side, val bitmap: Bitmap) {

    /**
     * Bitmap width of the holder.
     */
    val bitmapWidth by lazy { bitmap.width }

    /**
     * Bitmap height of the holder.
     */
    val bitmapHeight by lazy { bitmap.height }

    /**
     * X value of the touch located.
     */
    var touchX = 0f

    /**
     * X value of the current touch start x.
     */
    var touchStartX = 0f

    /**
     * X value of the current touch end x.
     */
    var touchEndX = 0f

}
