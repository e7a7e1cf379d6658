/*
 * Holds a user's profile for display and lets it travel inside an Android Parcel. It supplies the
 * AbsContact members for display name, small avatar path and phone matching. Writing to and
 * reading from the Parcel must handle the fields in the same order, so the two sides must change
 * together.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

data class UserUIModel(
    override val id: String,
    val userName: String,
    val phone: String,
    val name: String?,
    val contactName: String?,
    val bio: String?,
    val avatar: AvatarUIModel?,
    val isDeleted: Boolean,
    val isInContacts: Boolean,
    var status: String = ""
) : AbsContact(), Parcelable {

    // Contact name when known, otherwise the user name
    override val displayName: String = contactName ?: userName
    override val avatarUrl: String? get() = avatar?.smallPath
    /**
     * Substring match, so the query "123" matches the phone "+1234".
     */
    override fun matchesPhone(phoneQuery: String): Boolean = phone.contains(phoneQuery)

    /**
     * Reads fields in the order writeToParcel writes them; the int before the avatar says whether
     * an avatar follows, and the two ints after it turn any nonzero value into true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) AvatarUIModel.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(userName)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(contactName)
        parcel.writeString(bio)
        // Writes 1 followed by the avatar, or only 0, so the reader knows whether an avatar is
        // present.
        if (avatar != null) {
            parcel.writeInt(1)
            avatar.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(if (isInContacts) 1 else 0)
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserUIModel> {
        override fun createFromParcel(parcel: Parcel): UserUIModel {
            return UserUIModel(parcel)
        }

        override fun newArray(size: Int): Array<UserUIModel?> {
            return arrayOfNulls(size)
        }
    }

}
