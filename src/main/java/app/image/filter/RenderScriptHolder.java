/*
 * Captures the RenderScript returned by MathUtils when the holder is constructed.
 */
package app.image.filter;

import androidx.renderscript.RenderScript;

import common.util.math.MathUtils;

public class RenderScriptHolder {
    public RenderScript renderScript;

    public RenderScriptHolder() {
        renderScript = MathUtils.getRenderScript();
    }
}
