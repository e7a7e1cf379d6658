/*
 * Holds a chat's last-message preview and carries it through an Android Parcel by hand.
 * writeToParcel and createFromParcel must handle the fields in the same order, so adding or moving
 * a field means changing both. Nullable strings round-trip as null, and the boolean travels as an
 * int.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

data class LastMessageDTO(
    val text: String?,
    val time: Long,
    val status: Int,
    val authorId: String?,
    val authorName: String?,
    val currentUserId: String,
    val isDeleted: Boolean,
    val serviceMessage: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(text)
            it.writeLong(time)
            it.writeInt(status)
            it.writeString(authorId)
            it.writeString(authorName)
            it.writeString(currentUserId)
            // isDeleted is written as 1 or 0 and read back as true for any non-zero int.
            it.writeInt(if (isDeleted) 1 else 0)
            it.writeString(serviceMessage)
        }
    }

    companion object CREATOR : Parcelable.Creator<LastMessageDTO> {
        override fun createFromParcel(parcel: Parcel): LastMessageDTO {
            // currentUserId and serviceMessage are asserted non-null on read and throw if the
            // parcel held null there.
            return LastMessageDTO(
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LastMessageDTO?> {
            return arrayOfNulls(size)
        }
    }
}
