package editor.sdk.core.backend.engine.model.asset;

import android.graphics.Typeface;
import android.os.Parcel;

import brivatix.core.SdkHelper;

/**
 * A font the text tools offer: an id and the path of its file in the app's assets.
 */
public class Font extends AssetModel {
    public static final Creator<Font> CREATOR = new Creator<Font>() {
        @Override
        public Font createFromParcel(Parcel in) {
            return new Font(in);
        }

        @Override
        public Font[] newArray(int size) {
            return new Font[size];
        }
    };

    /** The id of the font last shown as the selected text layer's font in the font panel. */
    public static String currentFont;

    public final String fontPath;
    private Typeface typeface;

    public Font(String id, String fontPath) {
        super(id);
        this.fontPath = fontPath;
    }

    protected Font(Parcel in) {
        super(in);
        fontPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(fontPath);
    }

    /** Loaded from the assets on first use. */
    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(SdkHelper.getContext().getAssets(), fontPath);
        }
        return typeface;
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return Font.class;
    }
}
