package editor.sdk.core.backend.engine.model.asset;

import android.os.Parcel;

import java.math.BigDecimal;
import java.math.MathContext;

import editor.sdk.android.core.backend.model.config.AspectConfig;

/**
 * A crop aspect ratio: width : height, or free crop (any ratio) when freeCrop.
 */
public class AspectRatio extends AspectConfig {
    /** Free crop, offered first. */
    public static final AspectRatio ORIGINAL = new AspectRatio("brivatix_crop_free", -1, -1, true);
    /** What TransformSettings falls back to when no ratio of the image can be told. */
    public static final AspectRatio DEFAULT_RATIO = ORIGINAL;

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    public final int width;
    public final int height;
    public final boolean freeCrop;

    public AspectRatio(String id, int width, int height, boolean freeCrop) {
        super(id);
        this.width = width;
        this.height = height;
        this.freeCrop = freeCrop;
    }

    protected AspectRatio(Parcel in) {
        super(in);
        width = in.readInt();
        height = in.readInt();
        freeCrop = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (freeCrop ? 1 : 0));
    }

    public boolean isFreeCrop() {
        return freeCrop;
    }

    /** Whether any ratio fits: the name the frame tool asks by. */
    public boolean isFreeAspect() {
        return isFreeCrop();
    }

    /** width / height; null for free crop. */
    public BigDecimal getRatio() {
        if (freeCrop || height <= 0) {
            return null;
        }
        return new BigDecimal(width).divide(new BigDecimal(height), MathContext.DECIMAL64);
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return AspectRatio.class;
    }
}
