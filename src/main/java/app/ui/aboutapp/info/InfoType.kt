/*
 * Defines the three kinds of info page as singleton objects that can travel in a Bundle as
 * Parcelables. Each object writes a single int 1 to the parcel. Its CREATOR reads that int back
 * and returns the same singleton, or null if the int is 0. InfoFragment reads the value from its
 * arguments and matches it with is checks.
 */
package app.ui.aboutapp.info

import android.os.Parcel
import android.os.Parcelable

sealed class InfoType : Parcelable {

    object FaqInfoType : InfoType() {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<FaqInfoType?> {
                override fun newArray(size: Int): Array<FaqInfoType?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel) =
                    if (parcel.readInt() != 0) FaqInfoType else null
            }

        override fun describeContents(): Int =
            0

        override fun writeToParcel(parcel: Parcel, i: Int) =
            parcel.writeInt(1)
    }

    object PrivacyPolicyInfoType : InfoType() {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PrivacyPolicyInfoType?> {
                override fun newArray(size: Int): Array<PrivacyPolicyInfoType?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel) =
                    if (parcel.readInt() != 0) PrivacyPolicyInfoType else null
            }

        override fun describeContents(): Int =
            0

        override fun writeToParcel(parcel: Parcel, i: Int) =
            parcel.writeInt(1)
    }

    object TermsInfoType : InfoType() {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<TermsInfoType?> {
                override fun newArray(size: Int): Array<TermsInfoType?> =
                    arrayOfNulls(size)

                override fun createFromParcel(parcel: Parcel) =
                    if (parcel.readInt() != 0) TermsInfoType else null
            }

        override fun describeContents(): Int =
            0

        override fun writeToParcel(parcel: Parcel, i: Int) =
            parcel.writeInt(1)
    }
}
