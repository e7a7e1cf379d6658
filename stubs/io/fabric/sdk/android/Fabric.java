// Stand-in for the Fabric SDK (io.fabric.sdk.android), written from the app's calls: starts the given kits locally,
// nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile Fabric instance;
    private final Context context;
    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            synchronized (Fabric.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    instance = new Fabric(app, kits);
                    for (Kit kit : kits) {
                        kit.onStart(app);
                    }
                }
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
