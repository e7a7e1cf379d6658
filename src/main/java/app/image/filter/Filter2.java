/*
 * Base asset type for image filters: it defaults to an intensity range of 0..1, does nothing in
 * prepare, and apply returns the bitmap unchanged. Subclasses call writeToParcel here first and
 * then append their own fields, so their Parcel constructors must read super(in) first and then
 * their fields in the same order.
 */
package app.image.filter;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

public class Filter2 extends AssetModel  {
    /**
     * Empty marker interface, implemented here by DuoToneFilter and LutFilter.
     */
    public static interface Renderable {
    }

    public static final Filter2 NONE = new Filter2("brivatix_filter_none");

    public Filter2(String assetName) {
        super(assetName);
    }

    public Filter2(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<Filter2> CREATOR = new Parcelable.Creator<Filter2>() {
        @Override
        public Filter2 createFromParcel(Parcel in) {
            return new Filter2(in);
        }

        @Override
        public Filter2[] newArray(int size) {
            return new Filter2[size];
        }
    };

    public float getMinIntensity() {
        return 0.0F;
    }

    public float getMaxIntensity() {
        return 1.0F;
    }

    public void prepare() {
    }

    public Bitmap apply(Bitmap source, float pixelSpacing, boolean backwards) {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only id is written. Subclass fields follow it in the parcel.
        dest.writeString(id);
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return Filter2.class;
    }
}
