package sdk.runtime.core.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.CameraState;

import app.camera.CameraRoot;
import brivatix.core.SdkHelper;
import sdk.android.core.camera.CameraSource;
import sdk.runtime.core.camera.config.CameraFacing;
import sdk.runtime.core.camera.config.FlashMode;
import sdk.runtime.core.common.orientation.OrientationManager;

/**
 * The device camera (android.hardware.Camera), shared by the camera screen's views: opens the
 * camera of the chosen facing on resume and releases it on a full pause, applies flash and HDR,
 * shows the preview on the display the preview view hands in, focuses on tapped areas and takes
 * the picture. Choices made here go to the attached CameraState, which keeps them for next time.
 */
public class CameraController extends CameraSource {

    public static CameraController instance;

    public OnStateChangeListener stateListener;
    public FocusListener focusListener;
    /**
     * Receives the events of the choices made here (flash, HDR, facing, pictures); may be null.
     */
    public CameraState state;

    public final Facing facing = new Facing();
    public FlashMode flashMode = FlashMode.AUTO;
    public CameraRoot.CameraMode cameraMode = CameraRoot.CameraMode.AUTO;

    public Camera camera;
    public int cameraId = -1;
    public SurfaceHolder previewDisplay;
    public boolean previewing = false;
    public PreviewSize previewSize;

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public FlashMode getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(FlashMode mode) {
        flashMode = mode;
        applyParameters();
        if (state != null) {
            state.setFlashMode(mode);
        }
        notifyState(StateChange.FLASH_MODE);
    }

    /**
     * Sets the camera mode: HDR uses the HDR scene mode where the camera has one.
     */
    public void setCameraMode(CameraRoot.CameraMode mode) {
        cameraMode = mode;
        applyParameters();
        if (state != null) {
            state.setHdr(mode == CameraRoot.CameraMode.HDR);
        }
        notifyState(StateChange.CAMERA_MODE);
    }

    /**
     * Chooses the camera to open on the next resume. Without a camera of that facing the other
     * one is used; the facing that will be opened is returned.
     */
    public CameraFacing setFacing(CameraFacing wanted) {
        cameraId = findCamera(wanted);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        if (cameraId >= 0) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            info.facing = CameraFacing.fromCameraInfo(cameraInfo.facing);
            info.orientation = cameraInfo.orientation;
        }
        facing.current = cameraId >= 0 ? info.facing : wanted;
        if (state != null) {
            state.setCameraFacing(facing.current);
        }
        notifyState(StateChange.FACING);
        return facing.current;
    }

    /**
     * Id of a camera with that facing, else of any camera, -1 without cameras.
     */
    public static int findCamera(CameraFacing wanted) {
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int id = 0; id < count; id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == wanted.cameraInfoFacing) {
                return id;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * Opens the chosen camera if it is closed and starts the preview once a display is there.
     */
    public synchronized void resume() {
        if (camera == null) {
            if (cameraId < 0) {
                setFacing(facing.current);
            }
            if (cameraId < 0) {
                return;
            }
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(getRotation());
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            previewSize = size == null ? null : new PreviewSize(size.width, size.height);
            Camera.Size largest = null;
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            if (pictureSizes != null) {
                for (Camera.Size pictureSize : pictureSizes) {
                    if (largest == null || pictureSize.width * pictureSize.height > largest.width * largest.height) {
                        largest = pictureSize;
                    }
                }
            }
            if (largest != null) {
                parameters.setPictureSize(largest.width, largest.height);
                camera.setParameters(parameters);
            }
            applyParameters();
            notifyState(StateChange.OPENED);
            if (state != null) {
                state.notifyReady();
            }
        }
        startPreview();
    }

    /**
     * Stops the preview; a full pause also releases the camera for other apps.
     */
    public synchronized void pause(boolean isFullPause) {
        if (camera == null) {
            return;
        }
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        if (isFullPause) {
            camera.release();
            camera = null;
            notifyState(StateChange.CLOSED);
        }
    }

    /**
     * The surface the preview is shown on (null when it is gone).
     */
    public synchronized void setPreviewDisplay(SurfaceHolder holder) {
        previewDisplay = holder;
        if (holder == null) {
            pause(false);
        } else {
            startPreview();
        }
    }

    public void startPreview() {
        if (camera == null || previewDisplay == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(previewDisplay);
            camera.startPreview();
            previewing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Flash and scene mode as chosen, where the open camera supports them.
     */
    public synchronized void applyParameters() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode.parameterValue)) {
            parameters.setFlashMode(flashMode.parameterValue);
        }
        String sceneMode = cameraMode == CameraRoot.CameraMode.HDR
            ? Camera.Parameters.SCENE_MODE_HDR : Camera.Parameters.SCENE_MODE_AUTO;
        List<String> sceneModes = parameters.getSupportedSceneModes();
        if (sceneModes != null && sceneModes.contains(sceneMode)) {
            parameters.setSceneMode(sceneMode);
        }
        camera.setParameters(parameters);
    }

    /**
     * Focuses (and meters) on the given areas, in the camera's -1000..1000 space, and tells the
     * focus listener whether focus was reached.
     */
    public synchronized void setFocusAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return;
        }
        for (Camera.Area area : areas) {
            // a tap at the edge reaches past the camera's space, which it refuses
            area.rect.intersect(-1000, -1000, 1000, 1000);
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        camera.setParameters(parameters);
        camera.cancelAutoFocus();
        camera.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera focused) {
                FocusListener listener = focusListener;
                if (listener != null) {
                    listener.onFocusChange(success, CameraController.this);
                }
            }
        });
    }

    /**
     * Takes a picture, turned to how the device is held, and hands its JPEG data to the
     * callback; the preview goes on afterwards.
     */
    public synchronized void takePicture(final PictureCallback callback) {
        if (camera == null) {
            return;
        }
        if (state != null) {
            state.notifyPictureTake();
        }
        Camera.Parameters parameters = camera.getParameters();
        int deviceDegrees = OrientationManager.orientation.degrees;
        parameters.setRotation(info.facing == CameraFacing.FRONT
            ? (info.orientation - deviceDegrees + 360) % 360
            : (info.orientation + deviceDegrees) % 360);
        camera.setParameters(parameters);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera taken) {
                previewing = false;
                startPreview();
                if (state != null) {
                    state.notifyPictureTaken();
                }
                callback.onPictureTaken(data);
            }
        });
    }

    @Override
    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public int getRotation() {
        int displayDegrees = 0;
        WindowManager windowManager = (WindowManager) SdkHelper.getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                displayDegrees = 90;
                break;
            case Surface.ROTATION_180:
                displayDegrees = 180;
                break;
            case Surface.ROTATION_270:
                displayDegrees = 270;
                break;
        }
        if (info.facing == CameraFacing.FRONT) {
            // the front preview is mirrored, so it turns the other way
            return (360 - (info.orientation + displayDegrees) % 360) % 360;
        }
        return (info.orientation - displayDegrees + 360) % 360;
    }

    public void notifyState(StateChange change) {
        OnStateChangeListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(change);
        }
    }

    /**
     * The facing chosen for the camera.
     */
    public static class Facing {
        public CameraFacing current = CameraFacing.BACK;
    }

    public enum StateChange {
        OPENED, CLOSED, FACING, FLASH_MODE, CAMERA_MODE
    }

    public interface OnStateChangeListener {
        void onStateChanged(StateChange stateChange);
    }

    public interface FocusListener {
        void onFocusChange(boolean success, CameraController controller);
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg);
    }
}
