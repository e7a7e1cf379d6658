/*
 * Location message body: latitude, longitude and an optional description, each under its JSON key.
 */
package app.message.options

import com.google.gson.annotations.SerializedName

data class LocationMessageOptions(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lon") val lon: Double,
    @SerializedName("description") val description: String? = null
) : MessageOptions
