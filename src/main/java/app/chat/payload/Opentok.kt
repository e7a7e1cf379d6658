/*
 * Holds a session id, API key and token read from JSON and makes them Parcelable so they can
 * travel in Android bundles or intents; writeToParcel and the private Parcel constructor must keep
 * the same field order.
 */
package app.chat.payload

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Opentok(
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("api_key") val apiKey: String,
    @SerializedName("token") val token: String
) : Parcelable {
    /**
     * Reads the strings in the order writeToParcel wrote them; !! throws if any comes back null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(sessionId)
        writeString(apiKey)
        writeString(token)
    }

    override fun describeContents() = 0
    /**
     * Android looks up a static CREATOR field, which naming the companion CREATOR provides.
     */
    companion object CREATOR : Parcelable.Creator<Opentok> {
        override fun createFromParcel(parcel: Parcel) = Opentok(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Opentok>(size)
    }
}
