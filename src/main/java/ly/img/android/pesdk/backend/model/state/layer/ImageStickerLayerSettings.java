package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.editor.sdk.core.backend.model.asset.AssetSource;
import app.focus.StickerRenderer;
import app.image.editor.backend.core.model.state.events.EventSource;
import app.layer.render.LayerCallbacks;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Holds the state of a single sticker layer: the sticker, where it sits on the image (centre
 * relative to the image, size relative to its shorter side), rotation, mirroring and colour
 * (a solid ink colour or a tint, as the sticker's options allow).
 */
public class ImageStickerLayerSettings extends SpriteLayerSettings<ImageStickerLayerSettings.Event>
        implements EventSource<ImageStickerLayerSettings.Event> {
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ImageStickerLayerSettings> CREATOR = new Parcelable.Creator<ImageStickerLayerSettings>() {
        @Override
        public ImageStickerLayerSettings createFromParcel(Parcel source) {
            return new ImageStickerLayerSettings(source);
        }

        @Override
        public ImageStickerLayerSettings[] newArray(int size) {
            return new ImageStickerLayerSettings[size];
        }
    };

    /**
     * The renderer's onEvent reads these by ordinal: STATE_REVERTED and CONFIG need a new
     * texture, POSITION, FLIP_HORIZONTAL, INK_COLOR and TINT_COLOR a new frame.
     */
    public enum Event {
        STATE_REVERTED,
        CONFIG,
        POSITION,
        FLIP_HORIZONTAL,
        EDIT_MODE,
        PLACEMENT_INVALID,
        INK_COLOR,
        ASPECT,
        SELECTED,
        TINT_COLOR,
    }

    @Settings.RevertibleField
    public AssetSource sticker;
    /** Rotation in degrees. */
    @Settings.RevertibleField
    public float h1 = 0;
    @Settings.RevertibleField
    public double positionX = 0.5;
    @Settings.RevertibleField
    public double positionY = 0.5;
    @Settings.RevertibleField
    public double stickerSize = 0.75;
    /** Mirrored horizontally. */
    @Settings.RevertibleField
    public boolean l1 = false;
    @Settings.RevertibleField
    public int inkColor = 0;
    @Settings.RevertibleField
    public int tintColor = 0;
    /** The position was set (a new sticker is placed by its renderer first). */
    public boolean w1 = false;
    /**
     * Width / height of the sticker image, set by the renderer once it knows the image size.
     */
    public double x1 = 1;
    /**
     * The colour filter the sticker is drawn with, kept up to date with the sticker's options
     * and its ink and tint colours (see updateColorMatrix).
     */
    public ColorMatrix n1 = new ColorMatrix();

    public ImageStickerLayerSettings(AssetSource sticker) {
        super(Event.class);
        this.sticker = sticker;
        updateColorMatrix();
    }

    /**
     * Sends the event; a new sticker or colour first renews the colour filter.
     */
    @Override
    public void dispatchEvent(Event event) {
        if (event == Event.CONFIG || event == Event.INK_COLOR || event == Event.TINT_COLOR
                || event == Event.STATE_REVERTED) {
            updateColorMatrix();
        }
        super.dispatchEvent(event);
    }

    /**
     * The tool that edits the layer, opened when the layer is selected (as TextLayerSettings).
     */
    @Override
    public String getSettingsName() {
        return "brivatix_tool_sticker_options";
    }

    @Override
    public LayerCallbacks createRenderer() {
        return new StickerRenderer(getStateHandler(), this);
    }

    /**
     * Mirrors the sticker: turned half round and flipped, so it mirrors about its own axis.
     */
    public ImageStickerLayerSettings flip() {
        h1 = (h1 + 180f) % 360;
        l1 ^= true;
        dispatchEvent(Event.FLIP_HORIZONTAL);
        dispatchEvent(Event.PLACEMENT_INVALID);
        return this;
    }

    public void setSolidColor(int color) {
        inkColor = color;
        dispatchEvent(Event.INK_COLOR);
    }

    public void setTintColor(int color) {
        tintColor = color;
        dispatchEvent(Event.TINT_COLOR);
    }

    /**
     * The preview shows the sticker's changed colour.
     */
    public void refresh() {
        markPreviewDirty();
    }

    /**
     * Renews the colour filter n1: a solid sticker takes the ink colour (keeping its alpha), a
     * tinted one has its channels scaled by the tint colour; otherwise none.
     */
    public void updateColorMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        AssetSource.OptionsType options = sticker != null ? sticker.options : AssetSource.OptionsType.NO_OPTIONS;
        if (options == AssetSource.OptionsType.SOLID_STICKER && inkColor != 0) {
            matrix.setSaturation(0f);
            matrix.postConcat(new ColorMatrix(new float[]{
                    0, 0, 0, 0, Color.red(inkColor),
                    0, 0, 0, 0, Color.green(inkColor),
                    0, 0, 0, 0, Color.blue(inkColor),
                    0, 0, 0, Color.alpha(inkColor) / 255f, 0
            }));
        } else if (options == AssetSource.OptionsType.TINT_STICKER && tintColor != 0) {
            matrix.postConcat(new ColorMatrix(new float[]{
                    Color.red(tintColor) / 255f, 0, 0, 0, 0,
                    0, Color.green(tintColor) / 255f, 0, 0, 0,
                    0, 0, Color.blue(tintColor) / 255f, 0, 0,
                    0, 0, 0, Color.alpha(tintColor) / 255f, 0
            }));
        }
        n1 = matrix;
    }

    public ImageStickerLayerSettings setTransform(double positionX, double positionY, float rotation, double stickerSize) {
        w1 = true;
        this.positionX = positionX;
        this.positionY = positionY;
        this.h1 = rotation;
        this.stickerSize = stickerSize;
        dispatchEvent(Event.POSITION);
        dispatchEvent(Event.PLACEMENT_INVALID);
        return this;
    }

    /**
     * Converts between the relative values of the sticker and absolute values within the given
     * bounds (the image rect): getSizePx() is the side of the square the sticker fits in,
     * getPositionX() and getPositionY() its centre, in pixels; updateFromScreen(x, y, rotation, size)
     * sets them.
     */
    public class c extends RelativeBounds {
        public c(Rect bounds) {
            super(bounds);
        }

        public float getSizePx() {
            return toSize(stickerSize);
        }

        public float getPositionX() {
            return toX(positionX);
        }

        public float getPositionY() {
            return toY(positionY);
        }

        @Override
        protected void setTransform(double x, double y, float rotation, double size) {
            ImageStickerLayerSettings.this.setTransform(x, y, rotation, size);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(sticker, flags);
        dest.writeFloat(h1);
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeDouble(stickerSize);
        dest.writeByte(l1 ? (byte) 1 : (byte) 0);
        dest.writeByte(w1 ? (byte) 1 : (byte) 0);
        dest.writeInt(inkColor);
        dest.writeInt(tintColor);
        dest.writeDouble(x1);
    }

    public ImageStickerLayerSettings(Parcel in) {
        super(in);
        sticker = in.readParcelable(AssetSource.class.getClassLoader());
        h1 = in.readFloat();
        positionX = in.readDouble();
        positionY = in.readDouble();
        stickerSize = in.readDouble();
        l1 = in.readByte() != 0;
        w1 = in.readByte() != 0;
        inkColor = in.readInt();
        tintColor = in.readInt();
        x1 = in.readDouble();
        updateColorMatrix();
    }
}
