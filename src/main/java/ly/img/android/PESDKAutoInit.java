/*
 * Starts the editor SDK from a content provider's onCreate. It stores the application context and
 * the license path in the shared SdkHelper and LicenseHolder statics, then reflectively calls
 * ly.img.android.PESDKInit.init and reads its VERSION_NAME. After that it loads a license, checks
 * its signature and values, and throws LicenseException on failure. The SdkHelper.initialized flag
 * guards the whole sequence, so a later pass skips it. The other provider methods return null or
 * zero because the provider serves no data.
 */
package ly.img.android;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SignatureException;

import sdk.runtime.core.LicenseCheckException;
import brivatix.core.LicenseException;
import brivatix.core.LicenseHolder;
import brivatix.core.LicenseInfo;
import sdk.runtime.core.LicenseValidator;
import brivatix.core.SdkHelper;
import com.evterex.R;

/**
 * Implicitly initialize the PESDK when the {@link ContentProvider} inits.
 */
public class PESDKAutoInit extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = this.getContext();
        // Without a context nothing can be stored or resolved, so start-up stops at once.
        if (context == null) {
            throw new RuntimeException("PESDKAutoInit do not get context, please contact support and tell us the Device and the BuildSDK version");
        }
        // The license path comes from a string resource. It is used below only when no license
        // resource id is set.
        String licenseSource = context.getResources().getString(R.string.brivatix_pesdk_license_path);
        LicenseInfo licenseInfo;
        if (!SdkHelper.initialized) {
            SdkHelper.appContext = context;
            LicenseHolder.licenseFile = licenseSource;
            if (!SdkHelper.initialized) {
                // The flag is set before any step that can throw, so a start-up that fails
                // part-way is not repeated by a later pass.
                SdkHelper.initialized = true;
                SdkHelper.appContext = context;
                // An Activity context is replaced by its application context, which outlives the
                // activity.
                if (context instanceof Activity) {
                    SdkHelper.appContext = context.getApplicationContext();
                    // Warn the developer about using the wrong context.
                    Log.w(
                            "PEDSK",
                            "Warning: Init a services with activity context may produce Memory leaks.\n"
                                    + "Do init of services with the application context instead.\n"
                                    + "This is only a Warning, because this mistake it is handled by PESDK.init() but you should pay attention.");
                }
                // Load the AsyncTask class early; any failure is ignored.
                try {
                    Class.forName("android.os.AsyncTask");
                } catch (Throwable ignore) {
                }
                try {
                    // PESDKInit is reached by name, and init is static, so invoke gets null as its
                    // target. Any reflective failure, including an exception thrown inside init,
                    // is rethrown wrapped in a RuntimeException.
                    Class<?> pesdkInitClass = Class.forName("ly.img.android.PESDKInit");
                    Method m = pesdkInitClass.getDeclaredMethod("init");
                    m.setAccessible(true);
                    m.invoke(null);
                    Field versionName = pesdkInitClass.getDeclaredField("VERSION_NAME");
                    versionName.setAccessible(true);
                    // The version string is kept in SdkHelper.sdkString.
                    SdkHelper.sdkString = (String) versionName.get(null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                try {
                    // The license source is picked in this order: a resource id other than -1
                    // wins, then a non-empty path, then the no-argument LicenseInfo. For example,
                    // an id of -1 with the path "LICENSE" gives new LicenseInfo("LICENSE").
                    if (LicenseHolder.licenseResId != -1) {
                        int rawRes = LicenseHolder.licenseResId;
                        Context localContext0 = SdkHelper.getContext();
                        String rawLicense = localContext0.getString(rawRes);

                        licenseInfo = new LicenseInfo(rawLicense, true);
                    } else if ((LicenseHolder.licenseFile != null && LicenseHolder.licenseFile.length() > 0)) {
                        licenseSource = LicenseHolder.licenseFile;
                        licenseInfo = new LicenseInfo(licenseSource);

                    } else {
                        licenseInfo = new LicenseInfo();
                    }
                } catch (IOException e) {
                    // Any IOException while loading is reported as a missing LICENSE asset: a
                    // Toast with duration 1 (Toast.LENGTH_LONG) is shown, and then a
                    // LicenseException is thrown.
                    Context localContext1 = SdkHelper.getContext();
                    String licenseErrorMessage = "Could not find \"LICENSE\" file in assets folder. Please provide one.";
                    Toast.makeText(localContext1, licenseErrorMessage, 1).show();
                    throw new LicenseException("Could not find \"LICENSE\" file in assets folder. Please provide one.");
                } catch (LicenseCheckException e2) {

                    // A failed license parse keeps its own message in the LicenseException.
                    String licenseErrorMessage = e2.getMessage();
                    throw new LicenseException(licenseErrorMessage);
                }

                // The license is stored before validation, so it stays in LicenseHolder even when
                // the checks below reject it.
                LicenseHolder.license = licenseInfo;
                LicenseValidator validator = LicenseHolder.validator;
                LicenseValidator.Result result;
                try {
                    // The signature is checked before the values, and the first failure sets the
                    // message. A SignatureException gets a fixed message, and the result is valid
                    // only when both checks pass.
                    validator.checkSignature(licenseInfo);
                    validator.checkValues(licenseInfo);
                    result = validator.new Result(true, null);
                } catch (LicenseCheckException e3) {
                    result = validator.new Result(false, e3.getMessage());
                } catch (SignatureException e4) {
                    result = validator.new Result(false, "Signature of given license was invalid.");
                }
                // An invalid result aborts provider creation by throwing.
                if (!result.valid) {
                    throw new LicenseException(result.message);
                }

            } else {
                Log.w("PEDSK", "Warning: Do not call PESDK.init() twice.");
            }
        }
        // Returns true whenever no step threw, including when start-up had already run.
        return true;
    }

    /**
     * The provider holds no data: a query returns no cursor, getType and insert return null, and
     * delete and update report zero rows changed.
     */
    @Override
    public Cursor query(
            final Uri uri,
            final String[] projection,
            final String selection,
            final String[] selectionArgs,
            final String sortOrder) {
        return null;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(
            final Uri uri,
            final ContentValues values,
            final String selection,
            final String[] selectionArgs) {
        return 0;
    }
}
