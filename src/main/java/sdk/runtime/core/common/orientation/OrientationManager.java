/*
 * Snaps the sensor's degree readings to four steps, stores the step in the static orientation, and
 * tells each listener only when the step changes. The sensor runs from the first addListener,
 * where the device can detect orientation, until the last listener is removed.
 */
package sdk.runtime.core.common.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the device's physical orientation (from the sensor, in 90 degree steps) and tells its
 * listeners when it changes. One instance is made by PESDKInit.init.
 */
public class OrientationManager extends OrientationEventListener {

    public static OrientationManager instance;
    /**
     * Shared by all readers, e.g. CameraController.takePicture; PORTRAIT until the first known
     * reading.
     */
    public static Orientation orientation = Orientation.PORTRAIT;

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    public final CopyOnWriteArrayList<OrientationListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * @param rate sensor delay, e.g. SensorManager.SENSOR_DELAY_UI (2)
     */
    public OrientationManager(Context context, int rate) {
        super(context, rate);
    }

    public static OrientationManager getInstance() {
        return instance;
    }

    public void addListener(OrientationListener listener) {
        listeners.addIfAbsent(listener);
        if (canDetectOrientation()) {
            enable();
        }
    }

    public void removeListener(OrientationListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            disable();
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // The sensor reports this while the device lies flat; the last step is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        Orientation current = Orientation.fromDegrees(degrees);
        if (current != orientation) {
            orientation = current;
            for (OrientationListener listener : listeners) {
                listener.onOrientationChanged(current);
            }
        }
    }

    public enum Orientation {
        PORTRAIT(0), LANDSCAPE(90), REVERSED_PORTRAIT(180), REVERSED_LANDSCAPE(270);

        public final int degrees;

        Orientation(int degrees) {
            this.degrees = degrees;
        }

        /** Nearest step: 0..44 and 315..359 portrait, 45..134 landscape, and so on. */
        public static Orientation fromDegrees(int degrees) {
            // Adding 45 rounds to the nearest step, and % 4 wraps 315..359 back to 0: 30 gives 0,
            // 50 gives 1, and 330 gives 375 / 90 = 4, so 0.
            int step = ((degrees + 45) / 90) % 4;
            return values()[step];
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(Orientation orientation);
    }
}
