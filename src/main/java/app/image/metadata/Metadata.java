/*
 * Concrete MetadataContainer that adds only a Parcelable CREATOR. This lets the tag map be rebuilt
 * from a Parcel. Parceling and image writing are inherited unchanged.
 */
package app.image.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class Metadata extends MetadataContainer {
    public Metadata() {
        super();
    }

    public Metadata(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}
