package sdk.photo.editor.core.utils;

import android.graphics.Bitmap;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import photo.sdk.core.modules.utils.ColorBitmaps;

/**
 * The colour swatch of the text options panel's colour entries, under the name that panel uses:
 * the background image with the fill image tinted in the colour on top.
 */
public class TintedBitmapSource extends ColorBitmaps {

    public TintedBitmapSource(ImageSource background, ImageSource fill) {
        super(background, fill);
    }

    public Bitmap getTintedBitmap(int color) {
        return createBitmap(color);
    }
}
