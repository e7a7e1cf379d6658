package editor.sdk.android.core.backend.model.config;

import android.os.Parcel;

import editor.sdk.core.backend.engine.model.asset.AssetModel;

/**
 * The crop aspect the transform tool shows as selected, known by its identifier; AspectRatio is
 * the one kind there is.
 */
public abstract class AspectConfig extends AssetModel {

    public AspectConfig(String id) {
        super(id);
    }

    protected AspectConfig(Parcel in) {
        super(in);
    }
}
