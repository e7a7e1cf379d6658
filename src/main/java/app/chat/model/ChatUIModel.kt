/*
 * Describes one chat for list and detail screens and passes it between Android components as a
 * Parcelable. writeToParcel and ChatUICreator must agree field by field. Each nullable nested
 * avatar or last-message object is preceded by a 1/0 presence flag, and booleans travel as ints.
 * Equality and hashing use only id, even though it is a data class, so copies that differ in
 * counts or names still compare equal.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

data class ChatUIModel(
        @JvmField
        val id: String,
        @JvmField
        val name: String?,
        val participantsCount: Int,
        var participantsArray: String = "",
        val avatar: AvatarUIModel?,
        val lastMsgDTO: LastMessageDTO? = null,
        var unreadCount: Int,
        val description: String?,
        val createdBy: String?,
        val isMuted: Boolean = false,
        @JvmField
        val isOneToOne: Boolean,
        val isDeleted: Boolean = false,
        val anotherUserId: String? = null
): Parcelable {

    companion object {
        @JvmField val CREATOR = ChatUICreator()
    }

    class ChatUICreator: Parcelable.Creator<ChatUIModel> {
        /**
         * Reads fields in the same sequence writeToParcel writes them, and the constructor takes
         * them by position, so adding a property means updating both methods and this argument
         * order together.
         */
        override fun createFromParcel(`in`: Parcel): ChatUIModel = ChatUIModel(
                `in`.readString(),
                `in`.readString(),
                `in`.readInt(),
                `in`.readString(),
                if (`in`.readInt() != 0) AvatarUIModel.CREATOR.createFromParcel(`in`) else null,
                if (`in`.readInt() != 0) LastMessageDTO.CREATOR.createFromParcel(`in`) else null,
                `in`.readInt(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readInt() != 0,
                `in`.readString()
        )

        override fun newArray(size: Int): Array<out ChatUIModel?> = arrayOfNulls(size)

    }

    override fun equals(other: Any?): Boolean {
        if (other !is ChatUIModel) return false
        return id == other.id
    }

    override fun hashCode(): Int = id.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(name)
            writeInt(participantsCount)
            writeString(participantsArray)
            // The flag tells the reader whether AvatarUIModel fields follow; without it, a null
            // avatar could not be told apart from the next field.
            if (avatar != null) {
                writeInt(1)
                avatar.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (lastMsgDTO != null) {
                writeInt(1)
                lastMsgDTO.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeInt(unreadCount)
            writeString(description)
            writeString(createdBy)
            writeInt(if (isMuted) 1 else 0)
            writeInt(if (isOneToOne) 1 else 0)
            writeInt(if (isDeleted) 1 else 0)
            writeString(anotherUserId)
        }
    }
}
