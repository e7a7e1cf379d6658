/*
 * Draws a hue gradient across the whole view with a vertical marker at the current hue, and turns
 * touches into colours. selectedColor and the hsv array hold the shared state. setSelectedColor
 * loads hsv from a colour, and each touch replaces only the hue, then rebuilds selectedColor with
 * its alpha kept. The strip's shader exists only once onSizeChanged has run, and touches are
 * ignored while the width is 0.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The colour panels' free colour choice: a hue strip across the view. Touching it picks the hue
 * under the finger, at the saturation and brightness of the colour selected before (full ones for
 * a grey), and tells the listener.
 */
public class ColorPickerView extends View {

    public interface ColorPickerListener {
        void onColorPickerSelection(int color);
    }

    /**
     * Red at both ends makes the strip wrap around. With null positions, LinearGradient spaces the
     * seven colours evenly, one sixth of the width or 60 degrees of hue apart.
     */
    private static final int[] HUES = new int[]{
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private ColorPickerListener listener;
    private int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.WHITE);
        markerPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
    }

    public void setListener(ColorPickerListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /** Shows the colour as the selected one, without telling the listener. */
    public void setSelectedColor(int color) {
        selectedColor = color;
        Color.colorToHSV(color, hsv);
        // Greys, black and white carry no usable saturation or brightness, so full values are used
        // instead and the next picked hue shows vivid.
        if (hsv[1] == 0f || hsv[2] == 0f) {
            hsv[1] = 1f;
            hsv[2] = 1f;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stripPaint.setShader(new LinearGradient(0f, 0f, w, 0f, HUES, null, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        if (width <= 0) {
            return false;
        }
        float x = Math.max(0f, Math.min(event.getX(), width));
        // x is clamped to 0..width, and the modulo maps the right edge, 360, back to 0 (red),
        // matching the strip's last colour. Half the width gives hue 180.
        hsv[0] = 360f * x / width % 360f;
        // A fully transparent previous colour is given alpha 255 so the picked hue is visible; any
        // other alpha is kept.
        selectedColor = Color.HSVToColor(Color.alpha(selectedColor) == 0 ? 255 : Color.alpha(selectedColor), hsv);
        invalidate();
        if (listener != null) {
            listener.onColorPickerSelection(selectedColor);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), stripPaint);
        // The inverse of the touch mapping: hue 90 on a 400 px wide view puts the marker at x =
        // 100.
        float x = hsv[0] / 360f * getWidth();
        canvas.drawLine(x, 0f, x, getHeight(), markerPaint);
    }
}
