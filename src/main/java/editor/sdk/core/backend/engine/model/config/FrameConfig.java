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
 */
public class FrameConfig extends Frame {
    public static final FrameConfig EMPTY = new FrameConfig(-1, null, null, 0f, false);

    public final int id;
    public final AspectRatio aspect;
    public final float scale;
    public final boolean hasScale;

    public FrameConfig(int id, ImageSource image, AspectRatio aspect, float scale, boolean hasScale) {
        super("brivatix_frame_" + id, image);
        this.id = id;
        this.aspect = aspect;
        this.scale = scale;
        this.hasScale = hasScale;
    }

    public FrameConfig(Parcel in) {
        super(in);
        this.id = in.readInt();
        this.aspect = in.readParcelable(AspectRatio.class.getClassLoader());
        this.scale = in.readFloat();
        this.hasScale = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(id);
        dest.writeParcelable(aspect, flags);
        dest.writeFloat(scale);
        dest.writeByte((byte) (hasScale ? 1 : 0));
    }

    public boolean isAnyAspect() {
        return aspect == null || aspect.freeCrop;
    }

    public boolean matchesAspect(AspectRatio ratio) {
        return isAnyAspect() || (ratio != null && aspect.width * ratio.height == aspect.height * ratio.width);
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
