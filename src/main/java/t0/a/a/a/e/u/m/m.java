package t0.a.a.a.e.u.m;

import java.util.ArrayList;

import app.editor.colors.FolderItem;
import app.editor.colors.LabeledItem;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * The name the editor launcher (unnamed/EditorClickListener) uses for {@link FolderItem}: a titled folder
 * with an icon. The items are copied, so the caller may clear and refill its list for the next folder.
 */
public class m<T extends LabeledItem> extends FolderItem<T> {
    public m(int titleText, ImageSource image, ArrayList<T> items) {
        super(titleText, image, items);
    }
}
