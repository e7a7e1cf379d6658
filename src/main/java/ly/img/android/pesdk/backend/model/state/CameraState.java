/*
 * Keeps the camera's HDR, flash and facing values and turns camera actions into events for the
 * state's listeners. Each setter stores the new value in its property object first and dispatches
 * the matching event after, so a listener that reads the property sees the new value. The notify
 * methods dispatch an event and change no value. Only the event class crosses a Parcel, and
 * isHistoryEnabled returns false.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

import app.image.transform.BooleanProperty;
import app.image.transform.EnumProperty;
import app.image.transform.StateOptions;
import sdk.runtime.core.camera.config.CameraFacing;
import sdk.runtime.core.camera.config.FlashMode;

/**
 * The {@link CameraState} holds the camera properties and dispatches the camera events.
 *
 * @see ly.img.android.pesdk.backend.model.state.manager.Settings
 */
public class CameraState extends Settings<CameraState.CameraEvent> {
  public static final Parcelable.Creator<CameraState> CREATOR = new Parcelable.Creator<CameraState>() {
    @Override
    public CameraState createFromParcel(Parcel in) {
      return new CameraState(in);
    }

    @Override
    public CameraState[] newArray(int size) {
      return new CameraState[size];
    }
  };
  /**
   * A boolean defining if HDR is on.
   */
  public final BooleanProperty hdrOn = new BooleanProperty(CameraProperty.HDR_ON);

  /**
   * The mode of the flash.
   */
  public final EnumProperty<FlashMode> flashMode = new EnumProperty<>(CameraState.CameraProperty.FLASH_MODE);

  /**
   * The currently selected camera facing.
   */
  public final EnumProperty<CameraFacing> cameraFacing = new EnumProperty<>(CameraProperty.CAMERA_FACING);

  public CameraState() {
    super(CameraEvent.class);
  }

  /**
   * Enum containing all possible properties of the {@link CameraState}.
   */
  public enum CameraProperty implements StateOptions.StateOptionKey {
    /**
     * Each constant wraps its default in a StateOption named after the constant: HDR off,
     * automatic flash and the back camera, for the three properties keyed by these constants.
     */
    HDR_ON(false),
    FLASH_MODE(FlashMode.AUTO),
    CAMERA_FACING(CameraFacing.BACK);

    public final StateOptions.StateOption option;

    CameraProperty(Object defaultValue) {
      option = new StateOptions.StateOption(name(), defaultValue);
    }
  }

  /**
   * Enum containing all possible events that can be dispatched.
   */
  public enum CameraEvent {
    /**
     * An event carries no value of its own; a listener reads the current one from hdrOn, flashMode
     * or cameraFacing.
     */
    IS_READY,
    FILTER_PANEL_OPEN,
    FILTER_PANEL_CLOSE,
    FLASH_MODE,
    HDR_MODE,
    CAMERA_FACE_SWITCH,
    PICTURE_TAKE,
    PICTURE_TAKEN,
    PHOTO_ROLL_OPEN, PHOTO_ROLL_CANCELED
  }

  /**
   * Stores before it dispatches, so CAMERA_FACE_SWITCH listeners read the new facing; setHdr and
   * setFlashMode follow the same order.
   */
  public void setCameraFacing(CameraFacing cameraFacing) {
    this.cameraFacing.setValue(cameraFacing);
    super.dispatchEvent(CameraEvent.CAMERA_FACE_SWITCH);
  }

  public void setHdr(boolean set) {
    hdrOn.setValue(set);
    super.dispatchEvent(CameraEvent.HDR_MODE);
  }

  public void notifyFilterPanelClose() {
    super.dispatchEvent(CameraEvent.FILTER_PANEL_CLOSE);
  }

  public void notifyFilterPanelOpen() {
    super.dispatchEvent(CameraEvent.FILTER_PANEL_OPEN);
  }

  public void notifyReady() {
    super.dispatchEvent(CameraEvent.IS_READY);
  }

  public void notifyPhotoRollCanceled() {
    super.dispatchEvent(CameraEvent.PHOTO_ROLL_CANCELED);
  }

  public void notifyPhotoRollOpen() {
    super.dispatchEvent(CameraEvent.PHOTO_ROLL_OPEN);
  }

  @Override
  public boolean isHistoryEnabled() {
    return false;
  }

  public void notifyPictureTake() {
    super.dispatchEvent(CameraEvent.PICTURE_TAKE);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the event class is written; the hdrOn, flashMode and cameraFacing values are not
    // carried across the parcel.
    dest.writeSerializable(this.enumClass);
  }

  public void notifyPictureTaken() {
    super.dispatchEvent(CameraEvent.PICTURE_TAKEN);
  }

  public void setFlashMode(FlashMode flashMode) {
    this.flashMode.setValue(flashMode);
    super.dispatchEvent(CameraEvent.FLASH_MODE);
  }

  /**
   * Reads no camera values, matching writeToParcel, which writes none.
   */
  public CameraState(Parcel in) {
    super(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
