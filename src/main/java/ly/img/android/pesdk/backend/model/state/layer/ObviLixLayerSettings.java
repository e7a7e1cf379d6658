package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.focus.ObviLixStickerRenderer;
import app.layer.render.LayerCallbacks;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.text.design.TextLayout;

/**
 * Holds the state of a single text design layer: the design (textLayout), the text, its colour,
 * the seed its random layout is drawn from (behaviourHash), whether it is inverted (drawn as a
 * coloured plate with the text cut out), and where it sits: centre relative to the image, size
 * relative to its shorter side, padding relative to the size, rotation, mirroring. Member names
 * follow the layer's renderer and panels (k1 size, l1 padding, h1 rotation, m1 mirrored, w1
 * colour, u1 text, x1 placed, y1 aspect).
 */
public class ObviLixLayerSettings extends SpriteLayerSettings<ObviLixLayerSettings.b> {
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ObviLixLayerSettings> CREATOR = new Parcelable.Creator<ObviLixLayerSettings>() {
        @Override
        public ObviLixLayerSettings createFromParcel(Parcel source) {
            return new ObviLixLayerSettings(source);
        }

        @Override
        public ObviLixLayerSettings[] newArray(int size) {
            return new ObviLixLayerSettings[size];
        }
    };

    /**
     * The layer's events, in the order of the ObviLixLayerSettings_* ids of PESDKEvents (the
     * renderer reads them by ordinal).
     */
    public enum b {
        STATE_REVERTED,
        CONFIG,
        TEXT,
        SEED,
        COLOR,
        INVERT,
        PADDING,
        POSITION,
        EDIT_MODE,
        COLOR_FILTER,
        FLIP_VERTICAL,
        FLIP_HORIZONTAL,
        PLACEMENT_INVALID,
    }

    /**
     * The same events under the name the option panel uses.
     */
    public static final class Event {
        public static final b STATE_REVERTED = b.STATE_REVERTED;
        public static final b CONFIG = b.CONFIG;
        public static final b TEXT = b.TEXT;
        public static final b SEED = b.SEED;
        public static final b COLOR = b.COLOR;
        public static final b INVERT = b.INVERT;
        public static final b PADDING = b.PADDING;
        public static final b POSITION = b.POSITION;
        public static final b EDIT_MODE = b.EDIT_MODE;
        public static final b PLACEMENT_INVALID = b.PLACEMENT_INVALID;

        private Event() {
        }
    }

    @Settings.RevertibleField
    public TextLayout textLayout;
    @Settings.RevertibleField
    public String u1 = "";
    @Settings.RevertibleField
    public int w1 = 0xFFFFFFFF;
    @Settings.RevertibleField
    public long behaviourHash = System.nanoTime();
    @Settings.RevertibleField
    public boolean inverted = false;
    /** Rotation in degrees. */
    @Settings.RevertibleField
    public float h1 = 0;
    @Settings.RevertibleField
    public double positionX = 0.5;
    @Settings.RevertibleField
    public double positionY = 0.5;
    /** Size relative to the shorter side of the image. */
    @Settings.RevertibleField
    public double k1 = 0.75;
    /** Padding around the text relative to the size. */
    @Settings.RevertibleField
    public double l1 = 0.05;
    /** Mirrored horizontally. */
    @Settings.RevertibleField
    public boolean m1 = false;
    /** The position was set (a new layer is placed by its renderer first). */
    public boolean x1 = false;
    /** Width / height of the laid out text; negative until the renderer measured it. */
    public double y1 = -1;
    /** The aspect the preview's outside line starts with (the renderer sets the view's). */
    public float p1 = 1f;

    public ObviLixLayerSettings(TextLayout textLayout) {
        super(b.class);
        this.textLayout = textLayout;
    }

    /**
     * The tool that edits the layer, opened when the layer is selected (as TextLayerSettings).
     */
    @Override
    public String getSettingsName() {
        return "brivatix_tool_text_design_options";
    }

    @Override
    public LayerCallbacks createRenderer() {
        return new ObviLixStickerRenderer(getStateHandler(), this);
    }

    /**
     * Mirrors the design: turned half round and flipped, so it mirrors about its own axis.
     */
    public ObviLixLayerSettings flip() {
        h1 = (h1 + 180f) % 360;
        m1 ^= true;
        dispatchEvent(b.FLIP_HORIZONTAL);
        dispatchEvent(b.PLACEMENT_INVALID);
        return this;
    }

    public ObviLixLayerSettings setTransform(double positionX, double positionY, float rotation, double size) {
        x1 = true;
        this.positionX = positionX;
        this.positionY = positionY;
        this.h1 = rotation;
        this.k1 = size;
        dispatchEvent(b.POSITION);
        dispatchEvent(b.PLACEMENT_INVALID);
        return this;
    }

    /**
     * Converts between the relative values of the layer and absolute values within the given
     * bounds (the image rect): getSizePx() is the size, getPaddingPx() the padding, getPositionX()
     * and getPositionY() the centre, in pixels; updateFromScreen(x, y, rotation, size) sets them.
     */
    public class c extends RelativeBounds {
        public final ObviLixLayerSettings this$0 = ObviLixLayerSettings.this;

        public c(Rect bounds) {
            super(bounds);
        }

        public float getSizePx() {
            return toSize(k1);
        }

        public float getPaddingPx() {
            return (float) l1 * getSizePx();
        }

        public float getPositionX() {
            return toX(positionX);
        }

        public float getPositionY() {
            return toY(positionY);
        }

        @Override
        protected void setTransform(double x, double y, float rotation, double size) {
            this$0.setTransform(x, y, rotation, size);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(textLayout, flags);
        dest.writeString(u1);
        dest.writeInt(w1);
        dest.writeLong(behaviourHash);
        dest.writeByte(inverted ? (byte) 1 : (byte) 0);
        dest.writeFloat(h1);
        dest.writeDouble(positionX);
        dest.writeDouble(positionY);
        dest.writeDouble(k1);
        dest.writeDouble(l1);
        dest.writeByte(m1 ? (byte) 1 : (byte) 0);
        dest.writeByte(x1 ? (byte) 1 : (byte) 0);
        dest.writeDouble(y1);
        dest.writeFloat(p1);
    }

    public ObviLixLayerSettings(Parcel in) {
        super(in);
        textLayout = in.readParcelable(TextLayout.class.getClassLoader());
        u1 = in.readString();
        w1 = in.readInt();
        behaviourHash = in.readLong();
        inverted = in.readByte() != 0;
        h1 = in.readFloat();
        positionX = in.readDouble();
        positionY = in.readDouble();
        k1 = in.readDouble();
        l1 = in.readDouble();
        m1 = in.readByte() != 0;
        x1 = in.readByte() != 0;
        y1 = in.readDouble();
        p1 = in.readFloat();
    }
}
