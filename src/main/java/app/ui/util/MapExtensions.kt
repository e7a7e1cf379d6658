@file:JvmName("MapExtensions")

package app.ui.util

import android.location.Location
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

/** Moves the camera to the point; with a [zoom] the camera also zooms to it. */
fun LatLng.toCameraUpdate(zoom: Float? = null): CameraUpdate =
    if (zoom == null) CameraUpdateFactory.newLatLng(this) else CameraUpdateFactory.newLatLngZoom(this, zoom)
