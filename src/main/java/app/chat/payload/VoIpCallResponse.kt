/*
 * Call details that Gson reads from JSON and that can also travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and ParcelCreator reads them back in that same
 * order. Both sides must therefore change together, because reordering or adding a field shifts
 * every later read.
 */
package app.chat.payload

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VoIpCallResponse(
    @SerializedName("call_id")
    val callId: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("opentok")
    val opentok: Opentok,
    @SerializedName("video")
    val video: Boolean,
    @SerializedName("callee_value")
    val calleeValue: String,
    @SerializedName("start_at")
    val startAt: Long,
    @SerializedName("participants")
    val participants: List<String>,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(callId)
        parcel.writeString(chatId)
        // This is written inline, so reading must call Opentok.CREATOR directly.
        opentok.writeToParcel(parcel, 0)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (video) 1 else 0)
        parcel.writeString(calleeValue)
        parcel.writeLong(startAt)
        parcel.writeStringList(participants)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<VoIpCallResponse> {
        /**
         * Each !! throws a NullPointerException if the value read back is null.
         */
        override fun createFromParcel(parcel: Parcel): VoIpCallResponse {
            return VoIpCallResponse(
                callId = parcel.readString()!!,
                chatId = parcel.readString()!!,
                opentok = Opentok.CREATOR.createFromParcel(parcel)!!,
                video = parcel.readInt() != 0,
                calleeValue = parcel.readString()!!,
                startAt = parcel.readLong(),
                participants = parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<VoIpCallResponse?> {
            return arrayOfNulls(size)
        }
    }
}
