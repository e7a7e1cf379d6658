/*
 * Builds a Google Static Maps image URL centred on a point at zoom 15 and scale 2, with a custom
 * marker there.
 */
package app.ui.util

import com.evterex.presentation.main.MainActivity

object MapUrlBuilder {
    /**
     * Builds map preview url for latitude and longitude.
     *
     * @param lat latitude
     * @param lng longitude
     */
    fun buildUrl(lat: Double, lng: Double): String {
        // The width is 288/360 of the screen width, or 600 without display metrics. With integer
        // maths, 1080 px gives 864, then w 288 and h 162 for 16:9.
        val previewWidth = MainActivity.displayMetrics?.let { it.widthPixels * 288 / 360 } ?: 600
        val w = previewWidth / 3
        val h = w * 9 / 16

        val center = "center=$lat,$lng&zoom=15&scale=2"
        val size = "&size=${w}x$h"
        val markers =
            "&markers=icon:https://assets.example/application-assets/application-assets/pinMap32.png|$lat,$lng"
        val key = "&key=YOUR_GOOGLE_MAPS_API_KEY"

        return "https://maps.googleapis.com/maps/api/staticmap?$center$size$markers$key"
    }
}
