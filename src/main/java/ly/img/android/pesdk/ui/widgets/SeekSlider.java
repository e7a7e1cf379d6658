/*
 * Draws a horizontal track, a filled segment from neutralStartPoint to the value, and a round
 * thumb, and turns touch drags into values. Every value change goes through setValue, which clamps
 * to the span between min and max (either may be the larger) and rounds to steps. setMin, setMax
 * and setSteps therefore re-run it on the current value. Moves are reported through
 * listener.onValueChanged. Release or cancel first applies the snap test, then reports
 * onValueChanged followed by onValueChangeEnd. Setting the value in code never calls the listener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal float slider of the tool panels. The value lies in min..max, optionally in a fixed
 * number of steps; the filled part of the track runs from the neutral start point to the value,
 * and a drag that ends near the snap value lands exactly on it.
 */
public class SeekSlider extends View {

    /**
     * Receives the value while dragging and once when the drag ends. Implementors override the
     * callback names they use; each name forwards to the next one of its kind.
     */
    public interface OnSeekBarChangeListener {
        /**
         * An implementor can override any single name in each default chain. onValueChanged passes
         * through onSeekValueChanged and onSliderValueChanged to onSeekBarChanged, and
         * onValueChangeEnd passes through three names to onSeekBarTouchEnd. Overriding an earlier
         * name stops the call from reaching the later ones unless the override forwards it.
         */
        default void onValueChanged(SeekSlider slider, float value) {
            onSeekValueChanged(slider, value);
        }

        default void onSeekValueChanged(SeekSlider slider, float value) {
            onSliderValueChanged(slider, value);
        }

        default void onSliderValueChanged(SeekSlider slider, float value) {
            onSeekBarChanged(slider, value);
        }

        default void onSeekBarChanged(SeekSlider slider, float value) {
        }

        default void onValueChangeEnd(SeekSlider slider, float value) {
            onSeekEnded(slider, value);
        }

        default void onSeekEnded(SeekSlider slider, float value) {
            onSeekFinished(slider, value);
        }

        default void onSeekFinished(SeekSlider slider, float value) {
            onSliderValueSettled(slider, value);
        }

        default void onSliderValueSettled(SeekSlider slider, float value) {
            onSeekBarTouchEnd(slider, value);
        }

        default void onSeekBarTouchEnd(SeekSlider slider, float value) {
        }
    }

    public interface SeekListener extends OnSeekBarChangeListener {
    }

    /**
     * Share of the range within which a released drag snaps to the snap value.
     */
    public static final float SNAP_RANGE = 0.02f;

    /**
     * Writing these public fields directly skips setValue, so the value is not clamped or stepped
     * and the view is not redrawn.
     */
    public float min = 0f;
    public float max = 1f;
    public float value = 0f;
    public float neutralStartPoint = 0f;
    /**
     * NaN means no snap target. The release test checks isNaN because every comparison with NaN is
     * false.
     */
    public float snapValue = Float.NaN;
    /**
     * Number of steps of the range; 0 means continuous.
     */
    public int steps = 0;

    public OnSeekBarChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, used to scale the stroke widths, the track inset, the thumb radius and the
     * default height.
     */
    private final float density;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x66FFFFFF);
        trackPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        setValue(value);
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        setValue(value);
    }

    public void setSteps(int steps) {
        this.steps = steps;
        setValue(value);
    }

    public float getValue() {
        return value;
    }

    /**
     * Sets the value, clamped to the range and rounded to the steps, without notifying the
     * listener.
     */
    public void setValue(float value) {
        this.value = quantize(value);
        invalidate();
    }

    public float getNeutralStartPoint() {
        return neutralStartPoint;
    }

    public void setNeutralStartPoint(float neutralStartPoint) {
        this.neutralStartPoint = neutralStartPoint;
        invalidate();
    }

    /**
     * Sets the snap value; null means none.
     */
    public void setSnapValue(Float snapValue) {
        // A null Float becomes the NaN marker, so setSnapValue(null) turns snapping off.
        setSnapValue(snapValue == null ? Float.NaN : snapValue.floatValue());
    }

    public void setSnapValue(float snapValue) {
        this.snapValue = snapValue;
    }

    /**
     * Position of the value in the range, 0..1.
     */
    public float getPercentageProgress() {
        float range = max - min;
        // A zero range returns 0 instead of dividing by zero. With min 0, max 10 and value 2.5 the
        // result is 0.25.
        return range == 0 ? 0 : (value - min) / range;
    }

    public void setPercentageProgress(float progress) {
        // Progress outside 0..1 is left to setValue's clamping. For example, 1.5 with a range of
        // 0..10 gives 15, which is stored as 10.
        setValue(min + progress * (max - min));
    }

    /**
     * Clamps to the lower and higher bound, whichever field holds it, then rounds to the nearest
     * step counted from min. With min 0, max 1 and 4 steps, the step is 0.25, so 0.3 gives
     * round(1.2) = 1 step, which is 0.25. A zero range skips stepping to avoid dividing by zero.
     */
    private float quantize(float v) {
        float low = Math.min(min, max);
        float high = Math.max(min, max);
        v = Math.max(low, Math.min(high, v));
        if (steps > 0 && max != min) {
            float step = (max - min) / steps;
            v = min + Math.round((v - min) / step) * step;
        }
        return v;
    }

    private float trackStart() {
        // The track is inset 12 dp from each padded edge, leaving room for the 8 dp thumb radius
        // at both ends.
        return getPaddingLeft() + 12 * density;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - 12 * density;
    }

    private float valueToX(float v) {
        float range = max - min;
        float percent = range == 0 ? 0 : (v - min) / range;
        return trackStart() + percent * (trackEnd() - trackStart());
    }

    private float xToValue(float x) {
        float width = trackEnd() - trackStart();
        // The result is not clamped: a touch left of the track gives a value below min, and
        // setValue then clamps it.
        float percent = width <= 0 ? 0 : (x - trackStart()) / width;
        return min + percent * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is 40 dp plus vertical padding, adjusted by the parent's spec. The
        // width takes the default size.
        int height = resolveSize((int) (40 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(trackStart(), y, trackEnd(), y, trackPaint);
        // The fill starts at neutralStartPoint clamped into the range, so a start outside min..max
        // is drawn from the nearest end. With a start of 0 in -1..1, the fill grows left or right
        // from the middle of the track.
        canvas.drawLine(valueToX(Math.max(Math.min(neutralStartPoint, Math.max(min, max)), Math.min(min, max))), y,
                valueToX(value), y, fillPaint);
        canvas.drawCircle(valueToX(value), y, 8 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider returns false, so its touches go unhandled here.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag; the release branch hands
                // interception back.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                // Each move is stepped by setValue, so a stepped slider reports only step values.
                // Every move event reports, even when the value has not changed.
                setValue(xToValue(event.getX()));
                if (listener != null) {
                    listener.onValueChanged(this, value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float v = xToValue(event.getX());
                // Snapping happens only on release, within 2% of the range span. With 0..100 and a
                // snap value of 50, a release at 51.5 lands on 50, but a release at 52.5 stays
                // put.
                if (!Float.isNaN(snapValue) && Math.abs(v - snapValue) <= Math.abs(max - min) * SNAP_RANGE) {
                    v = snapValue;
                }
                setValue(v);
                if (listener != null) {
                    // The final, possibly snapped, value also goes through the move chain before
                    // the end chain.
                    listener.onValueChanged(this, value);
                    listener.onValueChangeEnd(this, value);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        // Other actions, such as a second pointer going down, get View's default handling.
        return super.onTouchEvent(event);
    }
}
