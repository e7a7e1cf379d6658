// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: the EGL 1.4 variant, available from API 18.
package org.webrtc;

import android.os.Build;

public class EglBase14 implements EglBase {
    private final int[] configAttributes;

    public EglBase14(Context sharedContext, int[] configAttributes) {
        this.configAttributes = configAttributes;
    }

    public static boolean isEGL14Supported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public interface Context extends EglBase.Context {
    }
}
