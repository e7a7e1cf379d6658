package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.focus.FrameLayer;
import app.layer.render.LayerCallbacks;
import editor.sdk.core.backend.engine.model.asset.AspectRatio;
import editor.sdk.core.backend.engine.model.config.FrameConfig;
import app.state.events.StateHandler;
import brivatix.core.Feature;
import brivatix.core.SdkHelper;
import editor.sdk.core.backend.assets.AssetPack;

public class FrameSettings extends LayerListSettings.LayerSettings<FrameSettings.FrameChange> {
  public static final Parcelable.Creator<FrameSettings> CREATOR = new Parcelable.Creator<FrameSettings>() {
    @Override
    public FrameSettings createFromParcel(Parcel in) {
      return new FrameSettings(in);
    }

    @Override
    public FrameSettings[] newArray(int size) {
      return new FrameSettings[size];
    }
  };
  /**
   * The frame scaling factor
   */
  public static float defaultScale = 1.1f;
  /**
   * Settings to store the selected and currently edited frame
   */
  @Settings.RevertibleField
  public FrameConfig frame = FrameConfig.EMPTY;
  @Settings.RevertibleField
  public int frameConfigId = -1;
  @Settings.RevertibleField
  public float frameScale = 0.2F;
  @Settings.RevertibleField
  public float frameOpacity = 1f;

  public FrameSettings() {
    super(FrameChange.class);
  }

  /**
   * Field order must mirror writeToParcel, and both sides read or write only when the FRAME
   * feature is on.
   */
  public FrameSettings(Parcel in) {
    super(in);
    if (SdkHelper.checkFeature(Feature.FRAME)) {
      frame = in.readParcelable(FrameConfig.class.getClassLoader());
      frameConfigId = in.readInt();
      frameScale = in.readFloat();
      frameOpacity = in.readFloat();
    }
  }

  @Override
  public boolean isRenderable() {
    return true;
  }

  @Override
  public String getSettingsName() {
    return "brivatix_tool_frame";
  }

  @Override
  public Integer getShowMode() {
    return 0;
  }

  @Override
  public void attach(StateHandler stateHandler) {
    super.attach(stateHandler);
    AssetConfig assetConfig = getState(AssetConfig.class);
    saveState();
  }

  @Override
  public boolean isHistoryEnabled() {
    // History applies only while a non-empty frame is set.
    return frame != null && !frame.isEmpty();
  }

  @Override
  public int hashCode() {
    // Only frameConfigId feeds the hash, so settings with the same id hash alike.
    return frameConfigId;
  }

  /**
   * Set the frame of the current edited frame
   *
   * @param config The frame to set. If you want to remove the edited frame use {@link FrameConfig#EMPTY}
   */
  public FrameSettings setFrameConfig(FrameConfig config) {
    frame = config;
    // A config without its own scale keeps the current frameScale.
    frameScale = config.hasScale ? config.scale : frameScale;
    frameConfigId = config.id;
    dispatchEvent(FrameChange.FRAME_CONFIG);
    return this; // For method chaining
  }

  // <--------------- Renderer --------------->
  @Override
  public LayerCallbacks createRenderer() {
    return new FrameLayer(getStateHandler(), this);
  }

  @Override
  public float getOpacity() {
    return defaultScale;
  }
  // <--------------- End of renderer --------------->

  // <--------------- Parcelable --------------->
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(enumClass);
    if (SdkHelper.checkFeature(Feature.FRAME)) {
      dest.writeParcelable(frame, flags);
      dest.writeInt(frameConfigId);
      dest.writeFloat(frameScale);
      dest.writeFloat(frameOpacity);
    }
  }
  // <--------------- End of Parcelable --------------->

  public void setFrameScale(float worldScale) {
    this.frameScale = worldScale;
    dispatchEvent(FrameChange.FRAME_SCALE);
  }

  /**
   * Select the correct frame for the current edited image
   *
   * @param transformSettings The transform settings of the current edited image
   */
  public void selectFrameConfig(TransformSettings transformSettings, AssetConfig assetConfig) {
    final AspectRatio aspect = transformSettings.getAspectRatio();
    // Keeps the current frame when it fits the current aspect ratio. The frame can be null after
    // an earlier fallback on an empty pack.
    if (frame != null && (frame.isAnyAspect() || frame.matchesAspect(transformSettings.getAspectRatio()))) {
      return; // Edit is valid. So do not change anything.
    }

    AssetPack<FrameConfig> frames = assetConfig.getOrCreatePack(FrameConfig.class);
    FrameConfig newFrame = null;
    // Prefers the pack entry with the remembered frameConfigId in a variant that matches the new
    // aspect.
    for (FrameConfig configToCheck : frames) {
      if (
          configToCheck.id == frameConfigId && configToCheck.matchesAspect(aspect)
      ) {
        newFrame = configToCheck; // Found a frame with the right ratio
        break;
      }
    }
    if (newFrame == null) {
      Iterator<FrameConfig> it = frames.iterator();
      // Falls back to the first frame, or null on an empty pack. frameConfigId is left unchanged,
      // so later calls still search for the same id.
      newFrame = it.hasNext() ? it.next() : null; // Fallback is the first one in the list
    }

    frame = newFrame;
    dispatchEvent(FrameChange.FRAME_CONFIG);
  }

  /**
   * The transform's aspect changed or was reverted: once the image's size is known (the aspect of
   * a free crop follows from it), the frame is switched to the variant of the picked frame that
   * fits the new aspect.
   */
  public void updateFrameForAspect(TransformSettings transformSettings, EditorLoadSettings loadSettings) {
    if (loadSettings.rotatedWidth > 0 && loadSettings.rotatedHeight > 0) {
      selectFrameConfig(transformSettings, getState(AssetConfig.class));
    }
  }

  public enum FrameChange {STATE_REVERTED, FRAME_CONFIG, FRAME_SCALE, FRAME_OPACITY}

  /**
   * The frame events under the name the frame options panel uses for them.
   */
  public static final class Event {
    public static final FrameChange STATE_REVERTED = FrameChange.STATE_REVERTED;
    public static final FrameChange FRAME_CONFIG = FrameChange.FRAME_CONFIG;
    public static final FrameChange FRAME_SCALE = FrameChange.FRAME_SCALE;
    public static final FrameChange FRAME_OPACITY = FrameChange.FRAME_OPACITY;

    private Event() {
    }
  }

}
