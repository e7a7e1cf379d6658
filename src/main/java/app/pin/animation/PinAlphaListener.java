package app.pin.animation;

import android.animation.ValueAnimator;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.alimuzaffar.lib.pin.PinEntryFields;

public class PinAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;

    /**
     * Constructor used to instantiate the listener.
     *
     * @param pinEntry the {@code PinEntryEditText} whose paint alpha will be animated
     */
    public PinAlphaListener(final PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The animator must yield Integer values, as ValueAnimator.ofInt does; a Float animator
        // throws ClassCastException here.
        final Integer alpha = (Integer) animation.getAnimatedValue();
        PinEntryFields.lastCharPaint(this.pinEntry).setAlpha(alpha);
    }
}
