/*
 * Holds three nullable avatar path strings and lets them cross Android component boundaries as a
 * Parcelable. Equality and hashing compare all three paths, nulls included.
 */
package app.chat.model

import android.os.Parcel
import android.os.Parcelable

class AvatarUIModel(val smallPath: String?, val mediumPath: String?, val originalPath: String?): Parcelable {

    companion object {

        @JvmField val CREATOR = AvatarCreator()

    }

    class AvatarCreator: Parcelable.Creator<AvatarUIModel> {

        /**
         * Reads the strings in exactly the order writeToParcel writes them (small, medium,
         * original); changing one order without the other swaps the paths.
         */
        override fun createFromParcel(`in`: Parcel): AvatarUIModel = AvatarUIModel(
                `in`.readString(),
                `in`.readString(),
                `in`.readString()
        )

        override fun newArray(size: Int): Array<out AvatarUIModel?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(smallPath)
            writeString(mediumPath)
            writeString(originalPath)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvatarUIModel) return false
        if (smallPath != other.smallPath) return false
        if (mediumPath != other.mediumPath) return false
        if (originalPath != other.originalPath) return false
        return true
    }

    override fun hashCode(): Int {
        // A null path contributes 0, so models whose paths match, with nulls in the same places,
        // hash alike, consistent with equals.
        var result = smallPath?.hashCode() ?: 0
        result = 31 * result + (mediumPath?.hashCode() ?: 0)
        result = 31 * result + (originalPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AvatarUIModel(smallPath=$smallPath, mediumPath=$mediumPath, originalPath=$originalPath)"

}
