package t0.a.a.a.e.u.m;

import app.editor.colors.OverlayItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link OverlayItem}: an overlay id,
 * the string id of its title and its thumbnail.
 */
public class u extends OverlayItem {
    public u(String id, int titleText, ImageSource thumbnail) {
        super(id, titleText, thumbnail);
    }
}
