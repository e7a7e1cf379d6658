package sdk.android.core.camera;

import sdk.runtime.core.camera.CameraController;
import sdk.runtime.core.camera.config.CameraFacing;

/**
 * What the GL camera preview reads of the running camera: the preview size, how far the preview
 * must turn to stand upright on the display, and the facing of the opened camera. The one
 * instance is the shared CameraController.
 */
public abstract class CameraSource {

    /**
     * The camera that is open (or was opened last).
     */
    public final Info info = new Info();

    public static CameraSource getInstance() {
        return CameraController.getInstance();
    }

    /**
     * Size of the preview frames as the sensor delivers them (landscape), null while no camera
     * is open.
     */
    public abstract PreviewSize getPreviewSize();

    /**
     * Clockwise rotation in degrees (0, 90, 180, 270) that turns the preview upright on the
     * display.
     */
    public abstract int getRotation();

    public static class Info {
        public CameraFacing facing = CameraFacing.BACK;
        /**
         * Angle of the sensor image to the device's natural orientation, from CameraInfo.
         */
        public int orientation = 0;
    }

    public static class PreviewSize {
        public final int width;
        public final int height;

        public PreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
