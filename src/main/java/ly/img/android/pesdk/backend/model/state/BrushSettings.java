package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

import brivatix.core.Feature;
import brivatix.core.SdkHelper;
import app.brush.Stroke;
import app.editor.sdk.core.backend.brush.painting.Painting;
import app.focus.BrushRenderer;
import app.layer.render.LayerCallbacks;
import app.state.events.StateHandler;

/**
 * UI-State for {@link BrushRenderer}
 *
 * @see ly.img.android.pesdk.backend.model.state.manager.Settings
 */
public class BrushSettings extends LayerListSettings.LayerSettings<BrushSettings.Event> {
  public static final Parcelable.Creator<BrushSettings> CREATOR = new Parcelable.Creator<BrushSettings>() {
    @Override
    public BrushSettings createFromParcel(Parcel in) {
      return new BrushSettings(in);
    }

    @Override
    public BrushSettings[] newArray(int size) {
      return new BrushSettings[size];
    }
  };

  public int defaultSize = -1;
  public float brushSize = 0.05f;
  public float brushHardness = 0.5f;
  /**
   * The colour of new strokes; null until the brush panel sets the configured default
   * (UiConfigBrush).
   */
  public Integer brushColor = null;
  public Integer sizeOverride = null;

  public int getSize() {
    // Returns the override when one is set, otherwise defaultSize, which starts at -1. It does not
    // read the float size field.
    return sizeOverride == null ? defaultSize : sizeOverride;
  }

  @Settings.RevertibleField(strategy = RevertStrategy.REVERTIBLE_INTERFACE)
  public Stroke strokes;

  /**
   * The strokes under the name the brush panel uses for them (its delete button clears them).
   */
  public Painting painting;

  /**
   * The colour new strokes are painted with: brushColor, or opaque black while none is set.
   */
  public int getBrushColor() {
    return brushColor == null ? 0xFF000000 : brushColor;
  }

  /**
   * Whether the brush layer takes touches as strokes: it does while it is the active layer, which
   * the brush panel makes it while attached.
   */
  public boolean isInEditMode() {
    return active;
  }

  public void setInEditMode(boolean inEditMode, boolean notify) {
    boolean changed = active != inEditMode;
    setActive(inEditMode, notify);
    if (changed) {
      dispatchEvent(Event.EDIT_MODE);
    }
  }

  public BrushSettings() {
    super(Event.class);
    strokes = new Stroke();
    painting = new Painting(strokes);
  }

  @Override
  public Integer getShowMode() {
    return 2;
  }

  @Override
  public void attach(StateHandler stateHandler) {
    super.attach(stateHandler);
    saveState();
  }

  @Override
  public boolean isHistoryEnabled() {
    Stroke.ChunkList entries = strokes.chunks;
    // The size is read under the list's lock. History is enabled only while at least one stroke
    // entry exists.
    entries.lock.lock();
    boolean hasEntries = entries.size() > 0;
    entries.lock.unlock();
    return hasEntries;
  }

  @Override
  public float getOpacity() {
    return 1f;
  }

  @Override
  public boolean isRenderable() {
    return true;
  }

  @Override
  public LayerCallbacks createRenderer() {
    return new BrushRenderer(getStateHandler(), this);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // enumClass is always written first, because super(in) reads it back. The remaining fields are
    // written only with the BRUSH feature, and the reader checks the same feature, so both sides
    // must get the same result.
    dest.writeSerializable(enumClass);
    if (SdkHelper.checkFeature(Feature.BRUSH)) {
      dest.writeFloat(brushSize);
      dest.writeFloat(brushHardness);
      // writeValue keeps a null override, and readValue restores it as null.
      dest.writeValue(sizeOverride);
      dest.writeParcelable(strokes, flags);
    }
  }

  public BrushSettings(Parcel in) {
    super(in);
    if (SdkHelper.checkFeature(Feature.BRUSH)) {
      brushSize = in.readFloat();
      brushHardness = in.readFloat();
      sizeOverride = (Integer) in.readValue(Integer.class.getClassLoader());
      strokes = in.readParcelable(Stroke.class.getClassLoader());
    }
    // Without the BRUSH feature, or with a null stroke in the parcel, an empty Stroke is used, so
    // strokes is never null.
    if (strokes == null) {
      strokes = new Stroke();
    }
    painting = new Painting(strokes);
  }

  @Override
  public String getSettingsName() {
    return "brivatix_tool_brush";
  }

  public enum Event {
    STATE_REVERTED,
    SIZE,
    COLOR,
    HARDNESS,
    EDIT_MODE
  }
}
