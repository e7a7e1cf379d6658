/*
 * Holds the focus tool's state as fractions of the image bounds: center, rotation, inner and outer
 * radius, intensity and mode. Each setter writes its fields and then dispatches a FocusChange so
 * listeners can react. The Parcel constructor reads the fields in the same order writeToParcel
 * writes them, and both skip the fields when the focus feature check fails. FocusGeometry turns
 * the relative values into pixels for a given Rect, and createRenderer hands drawing to a
 * FocusOverlay.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.focus.FocusOverlay;
import app.layer.render.LayerCallbacks;
import brivatix.core.Feature;
import brivatix.core.SdkHelper;

public class FocusSettings extends LayerListSettings.LayerSettings<FocusSettings.FocusChange> {
  public static final Parcelable.Creator<FocusSettings> CREATOR = new Parcelable.Creator<FocusSettings>() {
    @Override
    public FocusSettings createFromParcel(Parcel in) {
      return new FocusSettings(in);
    }

    @Override
    public FocusSettings[] newArray(int size) {
      return new FocusSettings[size];
    }
  };

  /**
   * The rotation of the focus area.
   */
  @Settings.RevertibleField
  public float rotation = 0f;
  /**
   * The center X position of the focus area relative to the bounds width.
   */
  @Settings.RevertibleField
  public double centerX = 0.5;
  /**
   * The center Y position of the focus area relative to the bounds height.
   */
  @Settings.RevertibleField
  public double centerY = 0.5;
  /**
   * The inner radius of the focus area relative to the shorter side of the bounds.
   */
  @Settings.RevertibleField
  public double gradientRadius = 0.25;
  /**
   * The outer radius of the focus area relative to the shorter side of the bounds.
   */
  @Settings.RevertibleField
  public double maxRadius = 0.5;
  /**
   * The blurring intensity.
   */
  @Settings.RevertibleField
  public float intensity = 0.5f;

  /**
   * The selected focus mode.
   */
  @Settings.RevertibleField
  public FocusMode mode = FocusMode.NO_FOCUS;

  public FocusSettings() {
    super(FocusChange.class);
  }

  public FocusSettings(Parcel in) {
    super(in);
    if (SdkHelper.checkFeature(Feature.FOCUS)) {
      rotation = in.readFloat();
      centerX = in.readDouble();
      centerY = in.readDouble();
      gradientRadius = in.readDouble();
      maxRadius = in.readDouble();
      intensity = in.readFloat();
      final int ordinal = in.readInt();
      // An ordinal of -1 stands for a null mode, matching writeToParcel. A stored ordinal maps
      // back to the same mode only while the FocusMode order stays unchanged.
      mode = (ordinal == -1 ? null : FocusMode.values()[ordinal]);
    } else {
      // The parcel holds no focus fields in this case, so the other fields keep their defaults.
      this.mode = FocusMode.NO_FOCUS;
    }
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
  public Integer getShowMode() {
    return 0;
  }

  public double getRadius() {
    // Clamps the inner radius to the range 0.01 to 1.5; for example, 0 gives 0.01 and 2.0 gives
    // 1.5.
    return Math.min(Math.max(gradientRadius, 0.01d), 1.5d);
  }

  public double getMaxRadius() {
    // Keeps the outer radius at least intensity/20 beyond the inner one, and at most 2.5. For
    // example, gradientRadius 0.25, intensity 0.5 and maxRadius 0.2 give max(0.2, 0.275) = 0.275.
    return Math.min(Math.max(maxRadius, getRadius() + (intensity / 20)), 2.5d);
  }

  public FocusSettings setFocus(double posX, double posY, float rotation, double radius, double maxRadius) {
    this.centerX = posX;
    this.centerY = posY;
    this.rotation = rotation;

    this.gradientRadius = radius;
    // Keeps the caller's outer-to-inner ratio but applies it to the clamped inner radius. For
    // example, radius 2.0 and maxRadius 3.0 give 1.5 × 1.5 = 2.25.
    this.maxRadius = (maxRadius / radius) * getRadius();
    dispatchEvent(FocusChange.POSITION);

    return this;
  }

  public FocusSettings setIntensity(float intensity) {
    this.intensity = intensity;
    dispatchEvent(FocusChange.INTENSITY);

    return this;
  }

  @Override
  public boolean isHistoryEnabled() {
    // A null mode also counts as enabled here.
    return mode != FocusMode.NO_FOCUS;
  }

  @Override
  public LayerCallbacks createRenderer() {
    return new FocusOverlay(getStateHandler());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(enumClass);
    // The fields below must stay in the same order as the reads in the Parcel constructor.
    if (SdkHelper.checkFeature(Feature.FOCUS)) {
      dest.writeFloat(rotation);
      dest.writeDouble(centerX);
      dest.writeDouble(centerY);
      dest.writeDouble(gradientRadius);
      dest.writeDouble(maxRadius);
      dest.writeFloat(intensity);

      dest.writeInt(mode == null ? -1 : mode.ordinal());
    }
  }

  /**
   * Sets the focus mode.
   */
  public FocusSettings setMode(FocusMode mode) {
    this.mode = mode;
    dispatchEvent(FocusChange.MODE);
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This class represents the geometrical configuration of the
   * focus area in relation to the given bounds.
   */
  public class FocusGeometry {

    public final Rect bounds;

    public FocusGeometry(Rect geometry) {
      bounds = geometry;
    }

    public float getRadius() {
      // Scales by the shorter side of the bounds; on 200×100 bounds a relative radius of 0.25
      // gives 25 px.
      return (float) FocusSettings.this.getRadius() * Math.min(bounds.width(), bounds.height());
    }

    public float getMaxRadius() {
      return (float) FocusSettings.this.getMaxRadius() * Math.min(bounds.width(), bounds.height());
    }

    public float getCenterX() {
      // Adding bounds.left puts the result in the Rect's coordinate space; 0.5 of width 200 at
      // left 10 gives 110.
      return (float) FocusSettings.this.centerX * bounds.width() + bounds.left;
    }

    public float getCenterY() {
      return (float) FocusSettings.this.centerY * bounds.height() + bounds.top;
    }

    public float getOuterRadius() {
      // Unlike getMaxRadius, no intensity margin is added, so the outer radius is only kept
      // between the inner radius and 2.5.
      return (float) Math.min(Math.max(maxRadius, FocusSettings.this.getRadius()), 2.5d) * Math.min(bounds.width(), bounds.height());
    }

    public void setGradientRadius(float absRadius) {
      // Inverts getRadius by dividing by the shorter side, so 25 px on 200×100 bounds gives 0.25.
      // The value is stored unclamped, and getRadius clamps it when read.
      double radius = absRadius / Math.min(bounds.width(), bounds.height());

      FocusSettings.this.gradientRadius = radius;
      FocusSettings.this.dispatchEvent(FocusChange.GRADIENT_RADIUS);
    }
  }

  public enum FocusMode {
    NO_FOCUS,
    RADIAL,
    MIRRORED,
    LINEAR,
    GAUSSIAN
  }

  public enum FocusChange {
    STATE_REVERTED,
    MODE,
    POSITION,
    GRADIENT_RADIUS,
    INTENSITY
  }

}
