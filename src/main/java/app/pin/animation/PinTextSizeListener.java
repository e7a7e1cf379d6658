/*
 * Applies each frame's animated Float as the text size of the Paint that
 * PinEntryFields.lastCharPaint returns for pinEntry, then invalidates the view so the change is
 * drawn.
 */
package app.pin.animation;

import android.animation.ValueAnimator;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.alimuzaffar.lib.pin.PinEntryFields;

public class PinTextSizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;

    /**
     * Constructor
     *
     * @param pinEntry the PinEntryEditText
     */
    public PinTextSizeListener(final PinEntryEditText pinEntry) {
        this.pinEntry = pinEntry;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // The cast fails unless the animator produces Float values.
        PinEntryFields.lastCharPaint(this.pinEntry).setTextSize((Float) animation.getAnimatedValue());
        this.pinEntry.invalidate();
    }
}
