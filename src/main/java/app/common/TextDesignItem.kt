package app.common

import android.os.Parcelable

/**
 * An asset a text design is built from (e.g. a banderole image with its font and insets); text
 * designs keep and parcel these items together with their own state.
 */
interface TextDesignItem : Parcelable
