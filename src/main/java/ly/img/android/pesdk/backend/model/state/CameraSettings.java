/*
 * Holds the settings the camera interface runs with: the controller class and instance, the output
 * path for a taken picture, camera roll details, mirroring and the clear colour. Each field is a
 * public value set from outside the class. writeToParcel and the parcel constructor carry them
 * across an Android Parcel in one fixed order, and isHistoryEnabled returns false for this
 * settings class.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import sdk.runtime.core.camera.CameraController;

/**
 * {@link Settings} class that holds the information needed to run the camera interface,
 * like the output path where the taken picture is stored.
 *
 * @see ly.img.android.pesdk.backend.model.state.manager.Settings
 * @see CameraController
 */
public class CameraSettings extends Settings<CameraSettings.CameraSettingsEvent> {
  public static final Parcelable.Creator<CameraSettings> CREATOR = new Parcelable.Creator<CameraSettings>() {
    @Override
    public CameraSettings createFromParcel(Parcel source) {
      return new CameraSettings(source);
    }

    @Override
    public CameraSettings[] newArray(int size) {
      return new CameraSettings[size];
    }
  };

  /**
   * The {@link Class} of {@link CameraController}.
   */
  public Class<? extends CameraController> cameraClass;

  /**
   * Not written to the parcel, so an instance rebuilt from one has this field null; only
   * cameraClass travels.
   */
  public CameraController cameraController;

  /**
   * Path where new image is stored.
   */
  public String outputPath = null;

  public String backgroundColorName = null;

  public String cameraRollIntent = null;

  public String cameraRollPath = null;

  public boolean mirrored = true;

  /**
   * Red-Green-Blue-Alpha in range of 0..1
   */
  public float[] clearColor = new float[]{0, 0, 0, 1};

  public CameraSettings() {
    super(CameraSettingsEvent.class);
  }

  @Override
  public boolean isHistoryEnabled() {
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The parcel constructor reads these back in exactly this order, so a field added or moved
    // here must be moved there too; mirrored goes as a single byte, 1 or 0.
    dest.writeSerializable(this.enumClass);
    dest.writeString(this.outputPath);
    dest.writeString(this.backgroundColorName);
    dest.writeString(this.cameraRollIntent);
    dest.writeString(cameraRollPath);
    dest.writeByte(mirrored ? (byte) 1 : (byte) 0);
    dest.writeSerializable(cameraClass);
    dest.writeFloatArray(clearColor);
  }

  public CameraSettings(Parcel in) {
    super(in);
    this.outputPath = in.readString();
    this.backgroundColorName = in.readString();
    this.cameraRollIntent = in.readString();
    cameraRollPath = in.readString();
    // Any nonzero byte reads as true, matching the 1 written for a mirrored camera.
    mirrored = in.readByte() != 0;
    //noinspection unchecked
    cameraClass = (Class<? extends CameraController>) in.readSerializable();
    clearColor = in.createFloatArray();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public enum CameraSettingsEvent {
    OUTPUT_PATH,
    BACKGROUND_COLOR,
    CAMERA_ROLL_INTENT
  }
}
