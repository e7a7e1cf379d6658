package app.ui.extensions

import android.widget.ImageView
import app.ui.util.MapUrlBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evterex.R

/** Shows the map picture of a location; the placeholder stands in while it loads. */
fun ImageView.loadLocation(latitude: Double, longitude: Double) {
    Glide.with(context)
        .load(MapUrlBuilder.buildUrl(latitude, longitude))
        .apply(RequestOptions().placeholder(R.drawable.placeholder))
        .into(this)
}
