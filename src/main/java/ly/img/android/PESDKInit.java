package ly.img.android;

import android.content.Context;

import androidx.annotation.Keep;

import brivatix.core.SdkHelper;
import sdk.runtime.core.common.orientation.OrientationManager;

/**
 * The PESDKInit supplies the init function for the PESDK.
 */
@Keep
public class PESDKInit {

    /**
     * Defines the SDK versions name.
     */
    public static final String VERSION_NAME = "6.5.0";

    /**
     * Creates the shared orientation manager if there is none yet.
     */
    @Keep
    public static void init() {
        // Requires the SdkHelper context to be set first.
        Context context = SdkHelper.getContext();
        OrientationManager current = OrientationManager.instance;
        // An existing instance is kept, so repeated init calls create only one manager.
        OrientationManager.instance = current == null ? new OrientationManager(context, 2) : current;
    }

}
