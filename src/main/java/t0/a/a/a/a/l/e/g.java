package t0.a.a.a.a.l.e;

import app.editor.sdk.core.backend.model.asset.AssetSource;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for a sticker asset. It is an
 * {@link AssetSource} without colour options, so it is filed in the pack the sticker tool looks
 * its stickers up in.
 */
public class g extends AssetSource {
    public g(String id, ImageSource imageSource) {
        super(id, imageSource);
    }
}
