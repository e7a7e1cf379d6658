package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The brush panel's preview popup: a dot as large as the brush is on screen, solid up to the
 * hardness and fading out to its edge, as the brush stamps are painted.
 */
public class BrushToolPreviewView extends View {

    /**
     * How the preview's drawing relates to the view's pixels. The dot is drawn in view pixels, so
     * one unit is one pixel.
     */
    public static class RelativeContext {
        public final float renderScale;

        public RelativeContext(float renderScale) {
            this.renderScale = renderScale;
        }
    }

    private final RelativeContext relativeContext = new RelativeContext(1f);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float size = 0f;
    private float hardness = 1f;

    public BrushToolPreviewView(Context context) {
        this(context, null);
    }

    public BrushToolPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeContext getRelativeContext() {
        return relativeContext;
    }

    /** The brush diameter in view pixels. */
    public void setSize(float size) {
        this.size = size;
    }

    /** 0..1: the share of the radius painted fully opaque. */
    public void setHardness(float hardness) {
        this.hardness = hardness;
    }

    /**
     * Rebuilds the dot's gradient for the current size and hardness.
     */
    public void updatePreview() {
        float radius = size / 2f;
        if (radius <= 0f) {
            dotPaint.setShader(null);
            return;
        }
        float stop = Math.max(0f, Math.min(hardness, 0.999f));
        dotPaint.setShader(new RadialGradient(getWidth() / 2f, getHeight() / 2f, radius,
                new int[]{Color.WHITE, Color.WHITE, Color.TRANSPARENT},
                new float[]{0f, stop, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePreview();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size > 0f) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, dotPaint);
        }
    }
}
