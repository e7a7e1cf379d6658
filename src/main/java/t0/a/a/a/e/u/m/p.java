package t0.a.a.a.e.u.m;

import app.editor.colors.FrameItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link FrameItem}: a frame id, the
 * string id of its title and its thumbnail.
 */
public class p extends FrameItem {
    public p(String id, int titleResourceId, ImageSource thumbnail) {
        super(id, titleResourceId, thumbnail);
    }
}
