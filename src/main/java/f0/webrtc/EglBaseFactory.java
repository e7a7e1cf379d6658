package f0.webrtc;

import org.webrtc.EglBase;
import org.webrtc.EglBase10;
import org.webrtc.EglBase14;

/**
 * Factory choosing between the EGL 1.4 and EGL 1.0 implementations.
 */
public final class EglBaseFactory {
    
    /**
     * Creates a new EglBase with a shared context.
     */
    public static EglBase create(EglBase.Context sharedContext, int[] configAttributes) {
        // EGL 1.4 is chosen only when it is supported and the shared context is null or an EGL 1.4
        // context. Otherwise the context must be null or an EglBase10.Context, or the cast fails.
        return EglBase14.isEGL14Supported()
                && (sharedContext == null || sharedContext instanceof EglBase14.Context)
                ? new EglBase14((EglBase14.Context) sharedContext, configAttributes)
                : new EglBase10((EglBase10.Context) sharedContext, configAttributes);
    }

    
    /**
     * Creates a new EglBase with the plain config attributes.
     */
    public static EglBase createDefault(EglBase.Context sharedContext) {
        return create(sharedContext, EglBase.CONFIG_PLAIN);
    }

    
    /**
     * Creates a new EGL 1.0 based EglBase without a shared context.
     */
    public static EglBase createWithoutContext(int[] configAttributes) {
        // Always EGL 1.0, even where EGL 1.4 is supported.
        return new EglBase10(null /* sharedContext */, configAttributes);
    }
}
