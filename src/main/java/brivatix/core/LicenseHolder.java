package brivatix.core;

import android.util.Log;

import sdk.runtime.core.LicenseValidator;

/**
 * Where the SDK keeps its licence: the source PESDKAutoInit reads it from, the licence it read and
 * the validator that judges it.
 */
public class LicenseHolder {
    /** Asset path of the licence file (string brivatix_pesdk_license_path). */
    public static String licenseFile = null;
    /** A string resource holding the licence text, -1 for none. */
    public static int licenseResId = -1;
    /** The licence read at start-up; until then none: nothing granted, watermark on. */
    public static LicenseInfo license = new LicenseInfo();
    public static LicenseValidator validator = new LicenseValidator();
    public static String preferencesName = "brivatix_pesdk_license";

    private static final LicenseHolder INSTANCE = new LicenseHolder();

    public static LicenseHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Reports an edit count for the licence. There is no vendor service to send it to, so it is
     * logged.
     */
    public static class EditCountReporter extends Thread {
        public final String licenseId;
        public final String licenseData;
        public final int count;

        public EditCountReporter(String licenseId, String licenseData, int count) {
            this.licenseId = licenseId;
            this.licenseData = licenseData;
            this.count = count;
        }

        @Override
        public void run() {
            Log.i("PESDK", "licence " + licenseId + ": " + count + " edits");
        }
    }
}
