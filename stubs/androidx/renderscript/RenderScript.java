// Stand-in for the RenderScript support library (androidx.renderscript), which no registry serves,
// written from the app's calls. RenderScript can't run here: a context is a plain object, and the
// app's kernels (Script subclasses) compute on the CPU over the Allocations' pixels.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
