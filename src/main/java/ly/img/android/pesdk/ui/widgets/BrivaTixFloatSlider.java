/*
 * Float-valued slider built on an inflated SeekBar, mapping a value in min..max onto integer
 * progress 0..steps and back. Each setter stores its field and schedules a single PendingUpdate on
 * the view's message queue, so several setter calls in a row end in one SeekBar refresh. User
 * drags come back through onProgressChanged, which converts progress to a float, stores it only
 * for user changes, and passes it on to the FloatSliderListener along with the start and stop
 * tracking events.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import editor.preview.base.StateRelativeLayout;
import com.evterex.R;

public class BrivaTixFloatSlider extends StateRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    public final SeekBar seekBar;
    public float min = 0.f;
    public float max = 1.f;
    public int steps = 1000;
    public float value = 0.f;

    public FloatSliderListener listener;
    @Nullable public PendingUpdate pendingUpdate = null;

    public BrivaTixFloatSlider(Context context) {
        this(context, null);
    }

    public BrivaTixFloatSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrivaTixFloatSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View containerViews = RelativeLayout.inflate(
                context, R.layout.brivatix_widget_slider, this
        );
        seekBar = containerViews.findViewById(R.id.seekBarSlider);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Clamps inValue to min..max and scales its share of the range onto 0..steps, rounding to the
     * nearest step; value 0.25 with min 0, max 1 and steps 1000 gives progress 250. If min equals
     * max the share is NaN and Math.round returns 0.
     */
    public static int valueToProgress(float inValue, float min, float max, int steps) {
        inValue = Math.min(Math.max(inValue, min), max);
        final float range = max - min;
        final float percent = (inValue - min) / range;
        return Math.round(percent * steps);
    }

    /**
     * Inverse of valueToProgress: progress is clamped to 0..steps first, so 250 with range 0..1
     * and 1000 steps returns 0.25; steps must be nonzero because progress is divided by it.
     */
    public static float progressToValue(int inProgress, float min, float max, int steps) {
        inProgress = Math.min(Math.max(inProgress, 0), steps);
        final float percent = ((float) inProgress / steps);
        final float range = max - min;
        return percent * range + min;
    }

    /**
     * The superclass sees the event first; the event is then shifted into the SeekBar's horizontal
     * coordinates, so a touch anywhere on the row drives the slider, and returning true keeps the
     * rest of the gesture coming here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        event.offsetLocation(-seekBar.getX(), 0);
        seekBar.onTouchEvent(event);
        return true;
    }

    /**
     * While an update is still queued it is reused, so only one runnable is posted until it runs;
     * its copies are refreshed on every call, so the latest min, max, steps and value are the ones
     * applied.
     */
    public final void schedulePendingUpdate() {
        if (pendingUpdate == null) {
            post(pendingUpdate = new PendingUpdate());
        }

        pendingUpdate.value = value;
        pendingUpdate.steps = steps;
        pendingUpdate.min = min;
        pendingUpdate.max = max;
    }

    public void setMin(float min) {
        this.min = min;
        schedulePendingUpdate();
    }

    public void setMax(float max) {
        this.max = max;
        schedulePendingUpdate();
    }

    public void setSteps(int steps) {
        this.steps = steps;
        schedulePendingUpdate();
    }

    public void setValue(float inValue) {
        this.value = inValue;
        schedulePendingUpdate();
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public int getSteps() {
        return steps;
    }

    public float getValue() {
        return value;
    }

    /**
     * Equals steps whenever max differs from min, because the clamped max always sits at the full
     * range; used as the SeekBar's maximum.
     */
    public final int getMaxProgress() {
        return valueToProgress(max, min, max, steps);
    }

    /**
     * Reads the SeekBar itself, so it lags a setter call until the posted update has run.
     */
    public float getPercentageProgress() {
        return seekBar.getProgress() / (float) getMaxProgress();
    }

    /**
     * A fraction of full travel becomes a value, so 0.5 with steps 1000 and range 0..10 gives
     * progress 500 and value 5; the SeekBar follows when the posted update runs.
     */
    public void setPercentageProgress(float percentage) {
        int progress = Math.round(getMaxProgress() * percentage);
        float value = progressToValue(progress, min, max, steps);
        setValue(value);
    }


    /**
     * Changes made in code are reported but leave value alone, since the setters already stored
     * it; only user drags write the converted value back.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        float inValue = progressToValue(i, min, max, steps);

        if (b) {
            value = inValue;
        }


        if (this.listener != null) {
            this.listener.onProgressChanged(this, inValue, b);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            listener.onStartTrackingTouch(this);
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }


    public void setOnSeekBarChangeListener(@Nullable FloatSliderListener listener) {
        this.listener = listener;
    }

    public interface FloatSliderListener {
        void onProgressChanged(BrivaTixFloatSlider slider, float inValue, boolean fromUser);

        void onStartTrackingTouch(BrivaTixFloatSlider slider);

        void onStopTrackingTouch(BrivaTixFloatSlider slider);
    }

    /**
     * Settings copied when the update was scheduled. run clears pendingUpdate first, so a setter
     * called afterwards posts a new runnable, and sets the maximum before the progress so the
     * SeekBar does not clamp the progress against an old maximum.
     */
    public class PendingUpdate implements Runnable{
        public float value;
        public float min;
        public float max;
        public int steps;

        @Override
        public void run() {
            pendingUpdate = null;
            float lValue = this.value;
            float lMin = this.min;
            float lMax = this.max;
            int lSteps = this.steps;

            seekBar.setMax(getMaxProgress());
            seekBar.setProgress(valueToProgress(lValue, lMin, lMax, lSteps));
        }
    }
}
