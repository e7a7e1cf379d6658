// Stand-in for the Fabric SDK (io.fabric.sdk.android), written from the app's calls: a kit that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by {@link Fabric#with}; a kit keeps the application context it was started with. */
    protected void onStart(Context context) {
    }
}
