package editor.sdk.core.backend.engine.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.core.engine.editor.model.config.Frame;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import editor.sdk.core.backend.engine.model.asset.AssetModel;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A frame of the frame tool's asset pack: its numeric id (one id may come in variants for several
 * aspect ratios), the aspect ratio it fits (null = any) and its own border scale, if it has one.
 * Its identifier is the key of its entry in the frame list; the empty frame is
 * "brivatix_frame_none".
 */
public class FrameConfig extends Frame {
    /** Identifier of the empty frame, the list's "no frame" entry. */
    public static final String NONE_IDENTIFIER = "brivatix_frame_none";
    /** Border scale (share of the shorter image side) of a frame that brings none of its own. */
    public static final float STANDARD_SCALE = 0.2f;

    public static final FrameConfig EMPTY = new FrameConfig(NONE_IDENTIFIER, -1, null, null, 0f, false);

    public final int id;
    public final AspectRatio aspectRatio;
    public final float scale;
    public final boolean hasScale;
    /** The scale the frame starts with when it is picked: its own, else the standard one. */
    public final float defaultScale;
    /** A frame that comes in one width only: the options panel offers no width slider for it. */
    public boolean noWidthOption = false;
    /** A locked frame stays in the list whatever the crop's aspect. */
    public boolean locked = false;

    public FrameConfig(int id, ImageSource image, AspectRatio aspectRatio, float scale, boolean hasScale) {
        this("brivatix_frame_" + id, id, image, aspectRatio, scale, hasScale);
    }

    public FrameConfig(String identifier, int id, ImageSource image, AspectRatio aspectRatio, float scale, boolean hasScale) {
        super(identifier, image);
        this.id = id;
        this.aspectRatio = aspectRatio;
        this.scale = scale;
        this.hasScale = hasScale;
        this.defaultScale = hasScale ? scale : STANDARD_SCALE;
    }

    public FrameConfig(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.aspectRatio = in.readParcelable(AspectRatio.class.getClassLoader());
        this.scale = in.readFloat();
        this.hasScale = in.readByte() != 0;
        this.defaultScale = hasScale ? scale : STANDARD_SCALE;
        this.noWidthOption = in.readByte() != 0;
        this.locked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeParcelable(aspectRatio, flags);
        dest.writeFloat(scale);
        dest.writeByte((byte) (hasScale ? 1 : 0));
        dest.writeByte((byte) (noWidthOption ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
    }

    public boolean isAnyAspect() {
        return aspectRatio == null || aspectRatio.freeCrop;
    }

    public boolean matchesAspect(AspectRatio ratio) {
        return isAnyAspect() || (ratio != null && aspectRatio.width * ratio.height == aspectRatio.height * ratio.width);
    }

    /** The frame tool's name for matchesAspect. */
    public boolean fitsAspectRatio(AspectRatio ratio) {
        return matchesAspect(ratio);
    }

    /** The "no frame" entry: nothing is drawn. */
    public boolean isNone() {
        return NONE_IDENTIFIER.equals(identifier) || isEmpty();
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public Class<? extends AssetModel> getAssetClass() {
        return FrameConfig.class;
    }

    public static final Parcelable.Creator<FrameConfig> CREATOR = new Parcelable.Creator<FrameConfig>() {
        @Override
        public FrameConfig createFromParcel(Parcel in) {
            return new FrameConfig(in);
        }

        @Override
        public FrameConfig[] newArray(int size) {
            return new FrameConfig[size];
        }
    };
}
