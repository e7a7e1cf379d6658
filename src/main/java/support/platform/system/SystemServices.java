package support.platform.system;

import common.util.math.MathUtils;

/**
 * System services for the text design panel.
 */
public final class SystemServices {

    private SystemServices() {
    }

    /** The system service of that name, as MathUtils.getSystemService. */
    public static Object get(String name) {
        return MathUtils.getSystemService(name);
    }
}
