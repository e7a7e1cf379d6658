/*
 * Pairs a drawable state with the Uri of the image shown in that state. ImageSource uses such
 * pairs to build state-list drawables and to pick per-state decoders.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.res.Resources;
import android.net.Uri;

import brivatix.core.SdkHelper;
import app.render.blend.DrawableState;

public final class StateSource {
    public final DrawableState drawableState;
    public final Uri uri;

    public StateSource(DrawableState drawableState, Uri uri) {
        this.uri = uri;
        this.drawableState = drawableState;
    }

    /**
     * The resource id is turned into a Uri, so state sets reach every image through a Uri-based
     * decoder.
     */
    public StateSource(DrawableState drawableState, Resources res, int resId) {
        this.uri = Decoder.resourceToUri(SdkHelper.getResources(), resId);
        this.drawableState = drawableState;
    }
}
