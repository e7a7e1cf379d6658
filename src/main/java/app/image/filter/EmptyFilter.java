/*
 * A Filter2 with no fields of its own, which is created only from a Parcel because its sole
 * constructor reads one. Its parcel content is exactly what Filter2 writes.
 */
package app.image.filter;

import android.os.Parcel;
import android.os.Parcelable;

public class EmptyFilter extends Filter2 {
    public EmptyFilter(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<EmptyFilter> CREATOR = new Parcelable.Creator<EmptyFilter>() {
        @Override
        public EmptyFilter createFromParcel(Parcel in) {
            return new EmptyFilter(in);
        }

        @Override
        public EmptyFilter[] newArray(int size) {
            return new EmptyFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
