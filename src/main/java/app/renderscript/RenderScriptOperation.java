/*
 * An EncoderScript bound to the given RenderScript context that adds nothing else.
 */
package app.renderscript;

import androidx.renderscript.RenderScript;

public class RenderScriptOperation extends EncoderScript {

    public RenderScriptOperation(RenderScript rs) {
        super(rs);
    }
}
