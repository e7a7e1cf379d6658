/*
 * Keeps the placement, size, flip, colour and text configuration of one text layer as relative
 * values, and the Settings revert machinery saves and restores its annotated fields. setTransform
 * and flip change the values and dispatch TextLayerEvent notifications. The inner TextBounds turns
 * the relative values into pixels within a Rect, and turns screen input back into relative values
 * through setTransform. writeToParcel and the Parcel constructor move the same fields in the same
 * order. On restore the colour matrix comes from the stored colour, else the legacy colour, else
 * the stored matrix.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import brivatix.core.Feature;
import brivatix.core.SdkHelper;
import app.focus.TextRenderer;
import app.layer.render.LayerCallbacks;
import editor.sdk.core.engine.backend.model.config.TextConfig;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * Holds the state of a single text layer.
 */
public class TextLayerSettings extends SpriteLayerSettings<TextLayerSettings.TextLayerEvent> {
  @SuppressWarnings("unused")
  public static final Parcelable.Creator<TextLayerSettings> CREATOR = new Parcelable.Creator<TextLayerSettings>() {
    @Override
    public TextLayerSettings createFromParcel(Parcel source) {
      return new TextLayerSettings(source);
    }

    @Override
    public TextLayerSettings[] newArray(int size) {
      return new TextLayerSettings[size];
    }
  };

  @Settings.RevertibleField
  public float rotation = 0;
  /**
   * Position as a fraction of the bounds' width (below: height); 0.5 centres the layer, since
   * TextBounds maps it to left + 0.5 * width.
   */
  @Settings.RevertibleField
  public double positionX = 0.5;
  @Settings.RevertibleField
  public double positionY = 0.5;
  /**
   * Font size as a fraction of the shorter side of the bounds; setTransform and getFontSizePx keep
   * it between 0.002 and 1.5.
   */
  @Settings.RevertibleField
  public double textSize = 0.05f;
  /**
   * Box height relative to the shorter side; setTransform sets it and getBoundingBoxHeightPx
   * scales it back to pixels.
   */
  @Settings.RevertibleField
  public double textScale = -1;

  @Override
  public Integer getMaxTextLines() {
    return 12;
  }

  @Settings.RevertibleField
  public boolean flipped = false;

  // Text color
  @Settings.RevertibleField
  public ColorMatrix colorMatrix = null;
  @SuppressWarnings({"FieldCanBeLocal", "unused"})
  @Settings.RevertibleField
  public int color = Color.TRANSPARENT;
  @SuppressWarnings("FieldCanBeLocal")
  @Settings.RevertibleField
  public int legacyColor = Color.TRANSPARENT;

  public boolean positionSet = false;

  /**
   * Under CLONE_REVERT the snapshot keeps a parcel-made deep copy and a revert assigns a fresh
   * copy, so later edits of the live config leave the saved state untouched.
   */
  @Settings.RevertibleField(strategy = RevertStrategy.CLONE_REVERT)
  public TextConfig textConfig;

  public enum TextLayerEvent {
    /**
     * Settings looks this constant up by name; its presence makes the class revertible, and it is
     * dispatched after a revert changes a value.
     */
    STATE_REVERTED,
    CONFIG,
    POSITION,
    TEXT_SIZE,
    EDIT_MODE, COLOR_FILTER,
    FLIP_VERTICAL, FLIP_HORIZONTAL,
    PLACEMENT_INVALID, BOUNDING_BOX,
  }

  public TextLayerSettings(TextConfig textConfig) {
    super(TextLayerEvent.class);
    this.textConfig = textConfig;
  }

  @SuppressWarnings("StringEquality")
  @Override
  public String getSettingsName() {
    return "brivatix_tool_text_options";
  }

  @Override
  public float getDefaultScale() {
    return 1f;
  }

  @Override
  public boolean isRenderable() {
    // Returning false lets a layer-list history item take a snapshot of this layer's fields, since
    // SettingsListItem skips renderable layers.
    return false;
  }

  @Override
  public boolean isHistoryEnabled() {
    return true;
  }

  public TextLayerSettings flip() {
    // Adds half a turn and toggles flipped; 270 becomes 90, and a second flip restores both values
    // for rotations in [0, 360).
    rotation = (rotation + 180f) % 360;
    flipped ^= true;
    dispatchEvent(TextLayerEvent.FLIP_VERTICAL);
    dispatchEvent(TextLayerEvent.PLACEMENT_INVALID);
    return this;
  }

  /**
   * Get the {@link ColorMatrix} for this text layer.
   */
  public ColorMatrix getColorMatrix() {
    // Created lazily as an identity matrix, so callers, writeToParcel included, never get null and
    // the field stays set afterwards.
    if (colorMatrix == null) {
      colorMatrix = new ColorMatrix();
    }
    return colorMatrix;
  }

  public TextLayerSettings setTransform(double positionX, double positionY, float rotation, double fontSizePx, double boxHeightPx) {
    positionSet = true;
    this.positionX = positionX;
    this.positionY = positionY;
    this.rotation = rotation;
    // TEXT_SIZE fires only when the incoming size differs from the stored one; the stored value is
    // clamped.
    if (textSize != fontSizePx) {
      textSize = kotlin.ranges.RangesKt.coerceIn(fontSizePx, 0.002, 1.5);
      dispatchEvent(TextLayerEvent.TEXT_SIZE);
    }
    // Box height relative to the clamped size: fontSizePx 2.0 clamped to 1.5 with boxHeightPx 0.3
    // gives 1.5 / 2.0 * 0.3 = 0.225.
    textScale = textSize / fontSizePx * boxHeightPx;

    // These events fire on every call, after all fields are updated.
    dispatchEvent(TextLayerEvent.POSITION);
    dispatchEvent(TextLayerEvent.BOUNDING_BOX);
    dispatchEvent(TextLayerEvent.PLACEMENT_INVALID);
    return this;
  }

  /**
   * Class to convert between the relative values of the text layer and absolute values
   * within the given bounds.
   */
  public class TextBounds {
    public final Rect bounds;

    public TextBounds(Rect bounds) {
      this.bounds = bounds;
    }

    /**
     * Calculates the real font size of this relative given bounds of the sprite.
     */
    public float getFontSizePx() {
      // Clamps again on read; textSize 0.05 in 1000x500 bounds gives 0.05 * 500 = 25 px.
      return (float) kotlin.ranges.RangesKt.coerceIn(textSize, 0.002, 1.5) * (float) Math.min(bounds.width(), bounds.height());
    }

    public float getBoundingBoxHeightPx() {
      return (float) textScale * (float) Math.min(bounds.width(), bounds.height());
    }

    public float getPositionX() {
      // E.g. left 100, width 1000 and positionX 0.5 give 600.
      return bounds.left + ((float) positionX * bounds.width());
    }

    public float getPositionY() {
      return bounds.top + ((float) positionY * bounds.height());
    }

    /**
     * Set the values in relative mode from the given absolute values
     */
    public void updateFromScreen(float x, float y, float rotation, float fontSizePx, float boxHeightPx) {
      // Zero-sized bounds leave the values unchanged, because the divisions below would give
      // infinite or NaN results.
      if (bounds.width() != 0 && bounds.height() != 0) {
        double posX = ((x - bounds.left) / bounds.width());
        double posY = ((y - bounds.top) / bounds.height());
        // Pixel sizes become fractions of the shorter side, the inverse of getFontSizePx: 40 px in
        // 1000x500 bounds gives 0.08.
        double textScale = fontSizePx / Math.min(bounds.width(), bounds.height());
        double boxHeight = boxHeightPx / Math.min(bounds.width(), bounds.height());
        setTransform(posX, posY, rotation, textScale, boxHeight);
      }
    }
  }

  /**
   * Creates the layer that renders this text.
   */
  @Override
  public LayerCallbacks createRenderer() {
    return new TextRenderer(getStateHandler(), this);
  }

  @Override
  public void revertTo(Settings.SettingsSnapshot savedState) {
    super.revertTo(savedState);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The event class goes first because the Settings(Parcel) constructor reads it through
    // super(in) before this class reads its fields.
    dest.writeSerializable(enumClass);
    // The Parcel constructor reads these fields under the same feature check, so both sides must
    // agree on it.
    if (SdkHelper.checkFeature(Feature.TEXT)) {
      dest.writeFloat(rotation);
      dest.writeDouble(positionX);
      dest.writeDouble(positionY);
      dest.writeDouble(textScale);
      dest.writeDouble(textSize);
      dest.writeByte(flipped ? (byte) 1 : (byte) 0);
      dest.writeByte(positionSet ? (byte) 1 : (byte) 0);
      dest.writeParcelable(textConfig, flags);
      dest.writeInt(color);
      dest.writeInt(legacyColor);
      // getColorMatrix guarantees a 20-value array, matching the 5 * 4 buffer the reader fills.
      dest.writeFloatArray(getColorMatrix().getArray());
    }
  }

  public TextLayerSettings(Parcel in) {
    super(in);
    if (SdkHelper.checkFeature(Feature.TEXT)) {
      // Read order mirrors writeToParcel field for field; changing one side alone shifts every
      // later value.
      rotation = in.readFloat();
      positionX = in.readDouble();
      positionY = in.readDouble();
      textScale = in.readDouble();
      textSize = in.readDouble();
      flipped = in.readByte() != 0;
      positionSet = in.readByte() != 0;
      textConfig = in.readParcelable(TextConfig.class.getClassLoader());
      color = in.readInt();
      legacyColor = in.readInt();
      float[] buffer = new float[5 * 4];
      in.readFloatArray(buffer);
      // A stored color takes precedence over the stored matrix
      int textColor = color;
      // A non-transparent colour wins; otherwise a non-transparent legacy colour; otherwise the
      // parcelled matrix is used as stored.
      if (textColor != Color.TRANSPARENT) {
        this.color = textColor;
        if (textColor == Color.TRANSPARENT) {
          setColorMatrix(null);
        } else {
          float r = Color.red(textColor);
          float g = Color.green(textColor);
          float b = Color.blue(textColor);
          float a = (float) Color.alpha(textColor) / 255;
          ColorMatrix matrix = new ColorMatrix();
          // Zero channel weights, the colour in the offset column and alpha as a scale paint every
          // pixel in one solid colour: 0xFFFF0000 gives pure red with the text's own alpha.
          matrix.setSaturation(0f); // First removes all color
          // and then sets only the given color
          matrix.postConcat(new ColorMatrix(new float[]{
              0, 0, 0, 0, r,
              0, 0, 0, 0, g,
              0, 0, 0, 0, b,
              0, 0, 0, a, 0
          }));
          colorMatrix = matrix;
          dispatchEvent(TextLayerEvent.COLOR_FILTER);
        }
      } else {
        int oldColor = legacyColor;
        if (oldColor != Color.TRANSPARENT) {
          this.legacyColor = oldColor;
          if (oldColor == Color.TRANSPARENT) {
            setColorMatrix(null);
          } else {
            ColorMatrix matrix = new ColorMatrix();
            // The grey level left by desaturation is scaled per channel: 0x80FF8000 keeps red,
            // halves green (128/255), drops blue and halves alpha.
            matrix.setSaturation(0f);
            // scales each channel by the given color
            matrix.postConcat(new ColorMatrix(new float[]{
                Color.red(oldColor) / 255f, 0, 0, 0, 0,
                0, Color.green(oldColor) / 255f, 0, 0, 0,
                0, 0, Color.blue(oldColor) / 255f, 0, 0,
                0, 0, 0, Color.alpha(oldColor) / 255f, 0
            }));
            colorMatrix = matrix;
            dispatchEvent(TextLayerEvent.COLOR_FILTER);
          }
        } else {
          // Neither colour is set, so the array written by writeToParcel becomes the matrix.
          colorMatrix = new ColorMatrix(buffer);
        }
      }
    }
  }

  /**
   * Set the current {@link ColorMatrix}
   */
  public TextLayerSettings setColorMatrix(ColorMatrix colorMatrix) {
    // Null is accepted; getColorMatrix then recreates an identity matrix on its next call.
    this.colorMatrix = colorMatrix;
    dispatchEvent(TextLayerEvent.COLOR_FILTER);
    return this;
  }

  /**
   * The layer's events under the name the text panels use.
   */
  public static final class b {
    public static final TextLayerEvent STATE_REVERTED = TextLayerEvent.STATE_REVERTED;
    public static final TextLayerEvent CONFIG = TextLayerEvent.CONFIG;
    public static final TextLayerEvent POSITION = TextLayerEvent.POSITION;
    public static final TextLayerEvent TEXT_SIZE = TextLayerEvent.TEXT_SIZE;
    public static final TextLayerEvent EDIT_MODE = TextLayerEvent.EDIT_MODE;
    public static final TextLayerEvent COLOR_FILTER = TextLayerEvent.COLOR_FILTER;
    public static final TextLayerEvent FLIP_VERTICAL = TextLayerEvent.FLIP_VERTICAL;
    public static final TextLayerEvent FLIP_HORIZONTAL = TextLayerEvent.FLIP_HORIZONTAL;
    public static final TextLayerEvent PLACEMENT_INVALID = TextLayerEvent.PLACEMENT_INVALID;
    public static final TextLayerEvent BOUNDING_BOX = TextLayerEvent.BOUNDING_BOX;

    private b() {
    }
  }

  /** The layer's events under the name the text background colour panel uses. */
  public static final class Event {
    public static final TextLayerEvent CONFIG = TextLayerEvent.CONFIG;

    private Event() {
    }
  }
}
