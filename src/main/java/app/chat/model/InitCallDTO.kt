/*
 * Bundles an optional user, a chat id, a participant list, a callee name and a video flag into one
 * Parcelable for passing call setup between components.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

data class InitCallDTO(
        val user: UserUIModel?,
        val chatId: String,
        val participants: List<String>,
        val calleeName: String?,
        val isVideo: Boolean): Parcelable {

    companion object {

        @JvmField val CREATOR = InitCallCreator()

    }

    class InitCallCreator: Parcelable.Creator<InitCallDTO> {

        /**
         * Mirrors writeToParcel: a 1/0 flag decides whether a UserUIModel follows, then come the
         * chat id, participants and callee name, and last the video flag as an int.
         */
        override fun createFromParcel(`in`: Parcel): InitCallDTO = InitCallDTO(
                if (`in`.readInt() != 0) UserUIModel.CREATOR.createFromParcel(`in`) else null,
                `in`.readString(),
                `in`.createStringArrayList(),
                `in`.readString(),
                `in`.readInt() != 0
        )

        override fun newArray(size: Int): Array<out InitCallDTO?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (user != null) {
                writeInt(1)
                // The user writes itself into the same parcel right after the flag, which is where
                // the creator expects its fields.
                user.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeString(chatId)
            writeStringList(participants)
            writeString(calleeName)
            writeInt(if (isVideo) 1 else 0)
        }
    }
}
