package t0.a.a.a.a.l.e;

import editor.sdk.core.backend.engine.model.asset.ImageStickerAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link ImageStickerAsset}. It is
 * filed and parcelled as an ImageStickerAsset.
 */
public class g extends ImageStickerAsset {
    public g(String id, ImageSource imageSource) {
        super(id, imageSource);
    }
}
