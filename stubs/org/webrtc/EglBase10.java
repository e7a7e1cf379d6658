// Stand-in for WebRTC (org.webrtc), written from the calls in the project's f0/webrtc helpers: the EGL 1.0 variant.
package org.webrtc;

public class EglBase10 implements EglBase {
    private final int[] configAttributes;

    public EglBase10(Context sharedContext, int[] configAttributes) {
        this.configAttributes = configAttributes;
    }

    public interface Context extends EglBase.Context {
    }
}
