/*
 * Layer settings for an overlay image: backdrop, blend mode and intensity are revertible, with
 * rotation, position and scale kept beside them, and drawing is done by an OverlayLayer made in
 * createRenderer. History counts this layer only when a backdrop other than NONE is set and
 * intensity is nonzero. Writing and reading the parcel are both gated by the same OVERLAY feature
 * check.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.ref.WeakReference;

import brivatix.core.Feature;
import brivatix.core.SdkHelper;
import app.focus.OverlayLayer;
import app.layer.render.LayerCallbacks;
import app.render.blend.BlendMode;
import app.state.events.StateHandler;
import editor.sdk.core.app.backend.model.type.LayerType;

public class OverlaySettings extends LayerListSettings.LayerSettings<OverlaySettings.OverlayEvent> {

    /**
     * backdrop model
     */
    @RevertibleField
    public LayerType backdrop = LayerType.NONE;

    /**
     * blend mode
     */
    @RevertibleField
    public BlendMode blendMode = BlendMode.NORMAL;

    /**
     * Kept between 0 and 1 by setIntensity.
     */
    @RevertibleField
    public float intensity = 0.5f;


    public float rotation = 0;
    public double positionX = 0.5;
    public double positionY = 0.5;
    public double scale = 1;

    public OverlaySettings() {
        super(OverlayEvent.class);
        new WeakReference<>(null);
    }

    @Override
    public boolean isRenderable() {
        return true;
    }

    @Override
    public String getSettingsName() {
        return null;
    }

    @Override
    public float getOpacity() {
        return 1;
    }

    /**
     * Canvas mode applied when this layer becomes active or is re-selected.
     */
    @Override
    public Integer getShowMode() {
        return 15;
    }

    @Override
    public void attach(StateHandler stateHandler) {
        super.attach(stateHandler);
    }

    @Override
    public boolean isHistoryEnabled() {
        return backdrop != null && backdrop != LayerType.NONE && intensity != 0f;
    }

    @Override
    public LayerCallbacks createRenderer() {
        return new OverlayLayer(getStateHandler(), this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(enumClass);

        if (SdkHelper.checkFeature(Feature.OVERLAY)) {
            // Blend mode travels as its ordinal, with -1 for null, and the reader maps it back
            // through values(); ordinal 2 reads back as values()[2]. The field order must match
            // the parcel constructor.
            dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
            dest.writeParcelable(backdrop, flags);
            dest.writeDouble(scale);
            dest.writeDouble(positionX);
            dest.writeDouble(positionY);
            dest.writeFloat(rotation);
            dest.writeFloat(intensity);
        }
    }

    public OverlaySettings(Parcel in) {
        super(in);
        new WeakReference<>(null);

        // The check must give the same answer as when the parcel was written, or these reads fall
        // out of step.
        if (SdkHelper.checkFeature(Feature.OVERLAY)) {
            int blendModeIndex = in.readInt();
            this.blendMode = (blendModeIndex == -1 ? null : BlendMode.values()[blendModeIndex]);
            backdrop = in.readParcelable(LayerType.class.getClassLoader());
            scale = in.readDouble();
            positionX = in.readDouble();
            positionY = in.readDouble();
            rotation = in.readFloat();
            intensity = in.readFloat();
        }
    }

    public static final Parcelable.Creator<OverlaySettings> CREATOR = new Parcelable.Creator<OverlaySettings>() {

        public OverlaySettings createFromParcel(Parcel source) {
            return new OverlaySettings(source);
        }

        public OverlaySettings[] newArray(int size) {
            return new OverlaySettings[size];
        }
    };

    public enum OverlayEvent {
        STATE_REVERTED,
        BACKDROP,
        BLEND_MODE,
        INTENSITY,
        POSITION,
        PLACEMENT_INVALID,
    }

    /**
     * Any value, null included, is stored and announced.
     */
    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
        dispatchEvent(OverlayEvent.BLEND_MODE);
    }

    /**
     * Written as negated comparisons so NaN also ends up 0; 1.7 becomes 1 and -0.2 becomes 0.
     * INTENSITY is dispatched even when the value is unchanged.
     */
    public void setIntensity(float intensity) {
        if (!(intensity > 0f)) {
            intensity = 0f;
        } else if (!(intensity < 1f)) {
            intensity = 1f;
        }

        this.intensity = intensity;
        dispatchEvent(OverlayEvent.INTENSITY);
    }
}
