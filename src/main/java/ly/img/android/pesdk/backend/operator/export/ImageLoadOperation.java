/*
 * Loads the source image region at the requested scale as the first stage of the chain. loadSource
 * opens a BitmapRegionDecoder when none exists or the URI has changed, and falls back to
 * ImageSource.create if opening fails. loadImage then builds a matrix that scales by the marker's
 * effective scale and undoes the stored rotation, and renders the marker's bounds through a
 * TiledRenderer fed by an ImageTileSource built on this operation. getResultRect reports the
 * rotated image size divided by the preview scale.
 */
package ly.img.android.pesdk.backend.operator.export;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;

import app.model.geometry.TransformState;
import app.model.geometry.RenderBitmap;
import app.model.geometry.ImageSource2;
import app.model.geometry.TransformMarker;
import app.model.geometry.RectPool;
import app.state.events.Settings2;
import app.operation.image.TiledRenderer;
import app.operation.image.ImageTileSource;
import app.operation.image.OperationChain;

public class ImageLoadOperation extends Operation {

    /**
     * URI the current region decoder was opened for; loadSource compares against it to decide
     * whether to reload.
     */
    public Uri sourceUri = null;
    /**
     * Fallback decoder, set only when no region decoder could be opened.
     */
    public ImageSource imageSource = null;
    /**
     * Shared decode options; loadImage makes them mutable and sets the current sample size before
     * each render.
     */
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public BitmapRegionDecoder regionDecoder;
    @Keep
    public ImageLoadOperation() {
        super(EditorLoadSettings.class);
    }

    public ImageSource2 loadImage(final EditorLoadSettings loadSource, final TransformMarker textureRect) {

        // Serializes use of the shared decoder, URI and options.
        synchronized (this) {
            loadSource(loadSource);

            final ImageSource2 source = ((TransformState) textureRect).getSource();

            decodeOptions.inMutable = true;
            // The effective scale, truncated to int, becomes the sample size: 2.7 gives 2.
            decodeOptions.inSampleSize = (int) ((TransformState) textureRect).getEffectiveScale();

            final int pivotX;
            final int pivotY;

            // Pivot for undoing rotation: 90 degrees uses half the rotated width for both
            // coordinates, 270 uses half the rotated height, and other angles use the centre. A
            // rotated width of 4000 at 90 degrees gives (2000, 2000).
            switch (loadSource.rotation) {
                case 90:
                    pivotX = loadSource.rotatedWidth / 2;
                    pivotY = loadSource.rotatedWidth / 2;
                    break;
                case 270:
                    pivotX = loadSource.rotatedHeight / 2;
                    pivotY = loadSource.rotatedHeight / 2;
                    break;
                default:
                    pivotX = loadSource.rotatedWidth / 2;
                    pivotY = loadSource.rotatedHeight / 2;
            }

            final float scale = ((TransformState) textureRect).getEffectiveScale();
            final Matrix realTransForm = new Matrix();
            // Post calls apply in call order, so the scale comes first and the rotation back by
            // the stored angle about the pivot comes second.
            realTransForm.postScale(scale, scale, 0, 0);
            realTransForm.postRotate(-loadSource.rotation, pivotX, pivotY);

            RectF rect = new RectF(((TransformState) textureRect).bounds);
            // Render the bitmap
            Bitmap bitmap = new TiledRenderer(rect, 1, realTransForm)
                .render(null, new ImageTileSource(this, loadSource, (TransformState) textureRect));

            RenderBitmap renderSource = (RenderBitmap) source;
            renderSource.setBitmap(bitmap);

            return renderSource;
        }
    }

    @Override
    public ImageSource2 doOperation(final OperationChain operationChain,
        final Settings2 settings, final TransformMarker textureRect) {
        return loadImage((EditorLoadSettings) settings, textureRect);
    }

    public final void loadSource(final EditorLoadSettings loadSource) {
        // reload when there is no decoder yet or the source changed
        if (regionDecoder == null || (loadSource.sourceUri != null && !loadSource.sourceUri.equals(this.sourceUri))) {
            try {
                this.sourceUri = loadSource.sourceUri;
                // Any previous decoder is recycled before a new one replaces it.
                if (regionDecoder != null) {
                    regionDecoder.recycle();
                    regionDecoder = null;
                }
                InputStream inputStream = Decoder.getInputStream(loadSource.sourceUri);
                try {
                    regionDecoder = BitmapRegionDecoder
                        .newInstance(inputStream, false);
                } finally {
                    // The stream is closed whether or not creating the decoder succeeded.
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                // The IOException is only printed; regionDecoder stays null and the fallback below
                // is tried. A null new URI with an existing decoder keeps the old decoder.
                e.printStackTrace();
            }

            // lets try to use image source
            if (regionDecoder == null) {
                try {
                    // Any exception from the fallback is ignored, leaving imageSource as it was.
                    imageSource = ImageSource.create(loadSource.sourceUri);
                } catch (Exception e) {}
            }
        }
    }

    @Override
    public String getIdentifier() {
        return ImageLoadOperation.class.getName();
    }

    @Override
    public boolean isReady(Settings2 settings) {
        // Ready only once a source URI is set.
        return ((EditorLoadSettings) settings).sourceUri != null;
    }


    @Override
    public Rect getResultRect(final OperationChain operationChain, float scale) {
        EditorLoadSettings loadSource = (EditorLoadSettings) getState(operationChain);
        // Rotated size divided by the scale and rounded: 4000 x 3000 at scale 2 gives (0, 0, 2000,
        // 1500). The returned rect comes from RectPool.
        RectF rect = new RectF(0, 0, loadSource.rotatedWidth, loadSource.rotatedHeight);
        Rect rect2 = RectPool.obtain();
        new RectF(rect.left / scale, rect.top / scale, rect.right / scale,
            rect.bottom / scale).round(rect2);
        return rect2;

    }

    @Override
    public BigDecimal getEstimatedMemoryConsumptionFactor(final OperationChain operationChain,
        final Settings2 settings) {
        EditorLoadSettings loadSettings = (EditorLoadSettings) settings;
        // Constant factor of 4, whatever the settings.
        return new BigDecimal("4");
    }

}
