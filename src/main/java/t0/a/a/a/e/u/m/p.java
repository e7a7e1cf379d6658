package t0.a.a.a.e.u.m;

import lib.photo.editor.engine.ui.model.item.FrameOption;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link FrameOption}, the frame
 * tool's list entry: a frame id, the string id of its title and its thumbnail.
 */
public class p extends FrameOption {
    public p(String id, int titleResourceId, ImageSource thumbnail) {
        super(id, titleResourceId, thumbnail);
    }
}
