package sdk.runtime.core.camera.config;

import android.hardware.Camera;

/**
 * Flash of the photo, with the matching android.hardware.Camera.Parameters flash mode. The flash
 * button steps through them in declaration order.
 */
public enum FlashMode {
    AUTO(Camera.Parameters.FLASH_MODE_AUTO),
    ON(Camera.Parameters.FLASH_MODE_ON),
    OFF(Camera.Parameters.FLASH_MODE_OFF);

    public final String parameterValue;

    FlashMode(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    /**
     * The mode after this one, e.g. AUTO gives ON and OFF gives AUTO again.
     */
    public FlashMode next() {
        return values()[(ordinal() + 1) % values().length];
    }
}
