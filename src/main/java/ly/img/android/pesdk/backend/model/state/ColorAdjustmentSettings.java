package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import brivatix.core.Feature;
import brivatix.core.SdkHelper;

/**
 * Here you can manipulate finer adjustments.
 */
public class ColorAdjustmentSettings extends Settings<ColorAdjustmentSettings.AdjustmentEvent> {

  public static final Parcelable.Creator<ColorAdjustmentSettings> CREATOR = new Parcelable.Creator<ColorAdjustmentSettings>() {
    @Override
    public ColorAdjustmentSettings createFromParcel(Parcel in) {
      return new ColorAdjustmentSettings(in);
    }

    @Override
    public ColorAdjustmentSettings[] newArray(int size) {
      return new ColorAdjustmentSettings[size];
    }
  };
  /**
   * Defines the contrast of the image.
   */
  @Settings.RevertibleField
  public float contrast = 0;

  /**
   * Defines the brightness of the image.
   */
  @Settings.RevertibleField
  public float brightness = 0;

  /**
   * Defines the saturation of the image.
   */
  @Settings.RevertibleField
  public float saturation = 0;

  /**
   * Defines the clarity of the image.
   */
  @Settings.RevertibleField
  public float clarity = 0;

  /**
   * Defines the shadow part of the image.
   */
  @Settings.RevertibleField
  public float shadow = 0;

  /**
   * Defines the gamma of the image.
   */
  @Settings.RevertibleField
  public float gamma = 1;

  /**
   * Defines the exposure of the image.
   */
  @Settings.RevertibleField
  public float exposure = 0;

  /**
   * Defines the highlight part of the image.
   */
  @Settings.RevertibleField
  public float highlight = 0;

  /**
   * Defines the temperature about the color warmth of the image.
   */
  @Settings.RevertibleField
  public float temperature = 0;

  /**
   * Defines the black part of the image.
   */
  @Settings.RevertibleField
  public float blacks = 0;

  /**
   * Defines the white part of the image.
   */
  @Settings.RevertibleField
  public float whites = 0;


  /**
   * Default value of the contrast.
   */
  public static float defaultContrast = 0;

  /**
   * Default value of the saturation.
   */
  public static float defaultSaturation = 0;

  /**
   * Default value of the brightness.
   */
  public static float defaultBrightness = 0;

  /**
   * Default value of the clarity.
   */
  public static float defaultClarity = 0;

  /**
   * Default value of the shadow.
   */
  public static float defaultShadow = 0;

  /**
   * Default value of the gamma.
   */
  public static float defaultGamma = 1;

  /**
   * Default value of the exposure.
   */
  public static float defaultExposure = 0;

  /**
   * Default value of the highlight.
   */
  public static float defaultHighlight = 0;

  /**
   * Default value of the temperature.
   */
  public static float defaultTemperature = 0;

  /**
   * Default value of the blacks.
   */
  public static float defaultBlacks = 0;

  /**
   * Default value of the whites.
   */
  public static float defaultWhites = 0;

  /*
   * The neutral values, at which an adjustment leaves the image unchanged; the adjustment panel's
   * slider snaps to them (in slider units: shadow and contrast are scaled by the panel).
   */
  public static final float DEFAULT_TEMPERATURE = 0f;
  public static final float DEFAULT_SHADOW = 0f;
  public static final float DEFAULT_HIGHLIGHT = 0f;
  public static final float DEFAULT_CLARITY = 0f;
  public static final float DEFAULT_BRIGHTNESS = 0f;
  public static final float DEFAULT_CONTRAST = 0f;
  public static final float DEFAULT_SATURATION = 0f;
  public static final float DEFAULT_EXPOSURE = 0f;
  public static final float DEFAULT_BLACKS = 0f;
  public static final float DEFAULT_WHITES = 0f;

  public ColorAdjustmentSettings() {
    super(AdjustmentEvent.class);

    // reset() overwrites the field initializers with the static defaults, so a static default
    // changed before construction becomes the starting value. It also dispatches every adjustment
    // event during construction.
    reset();
  }

  @Override
  public boolean isHistoryEnabled() {
    // History is enabled when any value differs from its default. The check uses exact float
    // comparison, so even a tiny drift counts, and a NaN value always counts as changed.
    return contrast != defaultContrast
        || brightness != defaultBrightness
        || saturation != defaultSaturation
        || clarity != defaultClarity
        || shadow != defaultShadow
        || gamma != defaultGamma
        || exposure != defaultExposure
        || highlight != defaultHighlight
        || temperature != defaultTemperature
        || blacks != defaultBlacks
        || whites != defaultWhites;
  }

  /**
   * Reset all settings to default value.
   */
  public void reset() {
    contrast = defaultContrast;
    brightness = defaultBrightness;
    saturation = defaultSaturation;
    clarity = defaultClarity;
    shadow = defaultShadow;
    gamma = defaultGamma;
    exposure = defaultExposure;
    highlight = defaultHighlight;
    temperature = defaultTemperature;
    blacks = defaultBlacks;
    whites = defaultWhites;

    // Events fire only after every field is reset, so any listener sees the complete reset state.
    // PREVIEW_DIRTY comes last.
    dispatchEvent(AdjustmentEvent.CONTRAST);
    dispatchEvent(AdjustmentEvent.BRIGHTNESS);
    dispatchEvent(AdjustmentEvent.SATURATION);
    dispatchEvent(AdjustmentEvent.CLARITY);
    dispatchEvent(AdjustmentEvent.SHADOW);
    dispatchEvent(AdjustmentEvent.GAMMA);
    dispatchEvent(AdjustmentEvent.EXPOSURE);
    dispatchEvent(AdjustmentEvent.HIGHLIGHT);
    dispatchEvent(AdjustmentEvent.TEMPERATURE);
    dispatchEvent(AdjustmentEvent.BLACKS);
    dispatchEvent(AdjustmentEvent.WHITES);
    dispatchEvent(AdjustmentEvent.PREVIEW_DIRTY);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeSerializable(this.enumClass);
    // The values are written only with the ADJUSTMENTS feature, and the reader checks the same
    // feature; writer and reader must get the same result.
    if (SdkHelper.checkFeature(Feature.ADJUSTMENTS)) {
      dest.writeFloat(contrast);
      dest.writeFloat(brightness);
      dest.writeFloat(saturation);
      dest.writeFloat(clarity);
      dest.writeFloat(shadow);
      dest.writeFloat(gamma);
      dest.writeFloat(exposure);
      dest.writeFloat(highlight);
      dest.writeFloat(temperature);
      dest.writeFloat(blacks);
      dest.writeFloat(whites);
    }
  }

  /**
   * Without the feature, the fields keep their initializer values (0, with gamma 1) rather than
   * the static defaults, because reset() is not called here.
   */
  public ColorAdjustmentSettings(Parcel in) {
    super(in);
    if (SdkHelper.checkFeature(Feature.ADJUSTMENTS)) {
      // The reads follow the write order exactly, from contrast through whites.
      contrast = in.readFloat();
      brightness = in.readFloat();
      saturation = in.readFloat();
      clarity = in.readFloat();
      shadow = in.readFloat();
      gamma = in.readFloat();
      exposure = in.readFloat();
      highlight = in.readFloat();
      temperature = in.readFloat();
      blacks = in.readFloat();
      whites = in.readFloat();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public enum AdjustmentEvent {
    STATE_REVERTED,
    PREVIEW_DIRTY,
    TEMPERATURE,
    SATURATION,
    BRIGHTNESS,
    HIGHLIGHT,
    CONTRAST,
    EXPOSURE,
    CLARITY,
    SHADOW,
    BLACKS,
    WHITES,
    GAMMA
  }
}
