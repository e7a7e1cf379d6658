/*
 * Participant data for the UI, parcelable by hand, with a display name derived from the contact
 * name or the user name. Fields are written and read in the same order: id, contactName, userName,
 * name.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

data class ParticipantUIModel(
    val id: String,
    val contactName: String?,
    val userName: String,
    val name: String?
) : Parcelable {

    /**
     * Falls back to userName when contactName is null or empty; contactName "" gives userName.
     */
    val displayName: String
        get() = if (contactName.isNullOrEmpty()) userName else contactName

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            it.writeString(id)
            it.writeString(contactName)
            it.writeString(userName)
            it.writeString(name)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantUIModel> {
        override fun createFromParcel(parcel: Parcel): ParticipantUIModel {
            // id and userName are asserted non-null, so a parcel with null in either slot throws.
            return ParticipantUIModel(
                id = parcel.readString()!!,
                contactName = parcel.readString(),
                userName = parcel.readString()!!,
                name = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ParticipantUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
