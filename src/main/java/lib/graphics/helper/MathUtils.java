package lib.graphics.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.sdk.core.engine.editor.model.config.Frame;

/**
 * Drawing helpers of the frame layer.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** A colour matrix that scales alpha by the opacity (1 keeps it). */
    public static ColorMatrix createColorMatrix(float opacity) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1f, 1f, 1f, opacity);
        return matrix;
    }

    /**
     * Draws the frame image as a border inside rect: the border is frameSize times the shorter side
     * of rect thick, and each of its four bands shows the same band of the frame image (its edge
     * of the same relative thickness), stretched. bounds is the canvas area being drawn.
     */
    public static void drawFrame(Frame frame, Canvas canvas, Rect bounds, RectF rect, float frameSize, Paint paint) {
        Bitmap image = frame.getBitmap();
        if (image == null) {
            return;
        }
        float t = frameSize * Math.min(rect.width(), rect.height());
        int iw = image.getWidth();
        int ih = image.getHeight();
        int st = Math.max(1, Math.round(frameSize * Math.min(iw, ih)));
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawBitmap(image, new Rect(0, 0, iw, st), new RectF(rect.left, rect.top, rect.right, rect.top + t), paint);
        canvas.drawBitmap(image, new Rect(0, ih - st, iw, ih), new RectF(rect.left, rect.bottom - t, rect.right, rect.bottom), paint);
        canvas.drawBitmap(image, new Rect(0, st, st, ih - st), new RectF(rect.left, rect.top + t, rect.left + t, rect.bottom - t), paint);
        canvas.drawBitmap(image, new Rect(iw - st, st, iw, ih - st), new RectF(rect.right - t, rect.top + t, rect.right, rect.bottom - t), paint);
        canvas.restore();
    }
}
