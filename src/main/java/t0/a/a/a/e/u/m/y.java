package t0.a.a.a.e.u.m;

import java.util.ArrayList;
import java.util.List;

import app.editor.colors.StickerCategoryItem;
import app.editor.colors.StickerItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import t0.a.a.a.f.e;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link StickerCategoryItem}: a
 * sticker category with id, title, icon and its stickers.
 */
public class y extends StickerCategoryItem {
    /**
     * The category's own sticker list, seen as a list of {@link s}: removing an entry here removes it
     * from {@link #stickers}. The constructor fills stickers only with s items, so the view holds
     * nothing else until the editor changes the list.
     */
    public final e<s> W0;

    @SuppressWarnings("unchecked")
    public y(String id, int titleResourceId, ImageSource icon, ArrayList<? extends s> items) {
        super(id, titleResourceId, icon, new ArrayList<StickerItem>(items));
        this.W0 = new e<>((List<s>) (List<?>) stickers);
    }
}
