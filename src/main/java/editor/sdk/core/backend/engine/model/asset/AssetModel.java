package editor.sdk.core.backend.engine.model.asset;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An asset the editor offers (aspect ratio, font, filter, frame, text design...), known by its id.
 * AssetConfig keeps assets in one pack per getAssetClass().
 */
public abstract class AssetModel implements Parcelable {
    public final String id;
    /** The id under the name the tool panels read it by. */
    public final String identifier;

    public AssetModel(String id) {
        this.id = id;
        this.identifier = id;
    }

    public AssetModel(Parcel in) {
        this.id = in.readString();
        this.identifier = id;
    }

    public String getId() {
        return id;
    }

    /** The class whose pack this asset belongs to. */
    public abstract Class<? extends AssetModel> getAssetClass();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id != null ? id.equals(((AssetModel) o).id) : ((AssetModel) o).id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
