/*
 * A pack parcels as its element class, then a count, then each asset as a parcelable, and the
 * element class's loader rebuilds the assets on read. Adding, finding, iterating and writing all
 * hold the pack's lock.
 */
package editor.sdk.core.backend.assets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

/**
 * The assets of one kind, in the order they were added; an id is kept once (a later asset with
 * the same id replaces the earlier one in place).
 */
public class AssetPack<T extends AssetModel> implements Iterable<T>, Parcelable {
    public final Class<T> assetClass;
    public final ArrayList<T> assets = new ArrayList<>();

    public static final Creator<AssetPack> CREATOR = new Creator<AssetPack>() {
        @Override
        public AssetPack createFromParcel(Parcel in) {
            return new AssetPack(in);
        }

        @Override
        public AssetPack[] newArray(int size) {
            return new AssetPack[size];
        }
    };

    public AssetPack(Class<T> assetClass) {
        this.assetClass = assetClass;
    }

    @SuppressWarnings("unchecked")
    protected AssetPack(Parcel in) {
        assetClass = (Class<T>) in.readSerializable();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Entries are read back exactly as written, with no duplicate check, so the pack keeps
            // the order the parcel was written in.
            assets.add((T) in.readParcelable(assetClass.getClassLoader()));
        }
    }

    public synchronized void addAsset(T asset) {
        for (int i = 0; i < assets.size(); i++) {
            // An asset already in the list that has a null id never matches here. An asset whose
            // id matches an existing entry takes over that entry's slot: adding b2 with b's id to
            // [a, b, c] gives [a, b2, c].
            if (assets.get(i).id != null && assets.get(i).id.equals(asset.id)) {
                assets.set(i, asset);
                return;
            }
        }
        assets.add(asset);
    }

    /** The asset with this id, or null. */
    public synchronized T findAsset(String id) {
        for (T asset : assets) {
            // findAsset(null) returns null because assets with a null id are skipped.
            if (asset.id != null && asset.id.equals(id)) {
                return asset;
            }
        }
        return null;
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // Iterates a copy taken under the lock, so assets added during a loop neither show up in
        // it nor break it.
        return new ArrayList<>(assets).iterator();
    }

    @Override
    public synchronized void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(assetClass);
        dest.writeInt(assets.size());
        for (T asset : assets) {
            dest.writeParcelable(asset, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
