package t0.a.a.a.e.u.m;

import app.editor.colors.StickerItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link StickerItem}: a sticker id,
 * the string id of its title and its image.
 */
public class s extends StickerItem {
    /** The sticker id, the same value as itemKey; the launcher matches stickers by it. */
    public final String V0;

    public s(String id, int titleResourceId, ImageSource image) {
        super(id, titleResourceId, image);
        this.V0 = itemKey;
    }
}
