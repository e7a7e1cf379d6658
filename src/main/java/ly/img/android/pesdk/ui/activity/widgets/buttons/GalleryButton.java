package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The camera screen's button that opens the gallery to pick a photo instead of taking one.
 */
public class GalleryButton extends ImageButton {

    public GalleryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
