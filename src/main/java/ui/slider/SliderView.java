/*
 * Abstract vertical slider that draws a prebuilt thumb bitmap and turns touches into a progress
 * value from 0 to 1, which it passes to the subclass's setProgress. onSizeChanged computes the
 * padded bounds and a narrow centred track rectangle, then renders the thumb, a white bar with a
 * drop shadow, into a bitmap taken from BitmapPool. drawThumb places that bitmap along the track
 * according to progress and draws nothing while thumbBitmap is null, as it is before the first
 * size change.
 */
package ui.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.image.transform.BitmapPool;
import app.model.geometry.PooledRect;

public abstract class SliderView extends View {

    public final Paint paint = new Paint();
    public final RectF bounds;
    public final RectF thumbRect;
    public final float density;
    public Bitmap thumbBitmap;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setFilterBitmap(true);

        bounds = new RectF();
        thumbRect = new RectF();
        density = getResources().getDisplayMetrics().density;
    }

    public abstract void setProgress(float progress);

    public void drawThumb(Canvas canvas, float progress) {
        if (thumbBitmap != null) {
            // Progress 0 centres the bitmap on thumbRect.top and 1 on its bottom; for example, top
            // 10, height 200, progress 0.5 and a bitmap 15 px tall give dy = 10 + 100 - 7.5 =
            // 102.5.
            final float dy = thumbRect.top + (progress * thumbRect.height()) - (thumbBitmap.getHeight() / 2f);
            final float dx = thumbRect.centerX() - (thumbBitmap.getWidth() / 2);
            canvas.drawBitmap(thumbBitmap, dx, dy, paint);
        }
    }

    @Override
    public void finalize() throws Throwable {
        thumbBitmap = null;
        super.finalize();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        bounds.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        // The track is 12 dp wide and centred: at density 2 with bounds from 0 to 100, margin is
        // 24, so thumbRect runs from 38 to 62.
        float margin = 12f * density;
        thumbRect.set(
                bounds.left + (bounds.width() - margin) / 2,
                bounds.top,
                bounds.right - (bounds.width() - margin) / 2,
                bounds.bottom
        );

        float shadowSize = 3f * density;
        float shadowDy = 2f * density;
        float width2 = bounds.width();
        float height2 = 3f * density;

        // The bitmap is padded by the shadow radius on every side and by the shadow offset at top
        // and bottom, so the shadow is not cut off; at density 2 with a 100 px wide bar, w = 100 +
        // 12 = 112 and h = 6 + (6 + 4) * 2 = 26.
        float w = width2 + shadowSize * 2;
        float h = height2 + (shadowSize + shadowDy) * 2;

        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xFFFFFFFF);
        backgroundPaint.setShadowLayer(shadowSize, 0, shadowDy, 0x7F000000);
        // The bar starts shadowSize in from the left and is centred vertically: in the example
        // above it spans from (26 - 6) / 2 = 10 to (6 + 26) / 2 = 16.
        PooledRect rect = PooledRect.obtainFit(shadowSize, (h - height2) / 2, width2 + shadowSize, (height2 + h) / 2);
        // A new bitmap replaces the previous one on every size change and is cleared to
        // transparent, so only the bar and its shadow show.
        thumbBitmap = BitmapPool.instance.createBitmap((int) Math.ceil(w), (int) Math.ceil(h), Bitmap.Config.ARGB_8888);
        thumbBitmap.eraseColor(0x00000000);
        Canvas canvas = new Canvas(thumbBitmap);
        canvas.drawRect(rect, backgroundPaint);
        rect.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The touch Y is mapped linearly onto the track and clamped, so touches above or below it
        // give 0 or 1; returning true consumes every touch event.
        float progress = (event.getY() - thumbRect.top) / thumbRect.height();

        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }

        setProgress(progress);

        return true;
    }
}
