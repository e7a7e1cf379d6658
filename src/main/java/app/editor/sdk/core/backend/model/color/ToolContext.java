/*
 * A single ARGB colour that travels in a Parcel and compares by value. Two instances are equal
 * only when they are the same class and hold the same int, and that int is also the hash. The
 * parcel holds just this int: writeToParcel writes it and the Parcel constructor reads it back.
 */
package app.editor.sdk.core.backend.model.color;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A colour offered by the editor's colour lists, as one ARGB int.
 */
public class ToolContext implements Parcelable {

    public final int color;

    public ToolContext(int color) {
        this.color = color;
    }

    public ToolContext(Parcel in) {
        this.color = in.readInt();
    }

    /**
     * The ARGB value; getArgb, getColorValue and getValue return the same.
     */
    public int getColor() {
        return color;
    }

    public int getArgb() {
        return getColor();
    }

    public int getColorValue() {
        return getColor();
    }

    public int getValue() {
        return getColor();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Because of the getClass check, a subclass instance never equals a ToolContext with the
        // same colour.
        return color == ((ToolContext) o).color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getColor());
    }

    public static final Creator<ToolContext> CREATOR = new Creator<ToolContext>() {
        @Override
        public ToolContext createFromParcel(Parcel in) {
            return new ToolContext(in);
        }

        @Override
        public ToolContext[] newArray(int size) {
            return new ToolContext[size];
        }
    };
}
