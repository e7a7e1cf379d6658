/*
 * Copies each frame's animated Float into slot charIndex of the array PinEntryFields.charBottom
 * returns for pinEntry, then invalidates the view so it redraws.
 */
package app.pin.animation;

import android.animation.ValueAnimator;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.alimuzaffar.lib.pin.PinEntryFields;

public class PinCharWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final PinEntryEditText pinEntry;
    public final int charIndex;

    public PinCharWidthListener(final PinEntryEditText pinEntry, final int charIndex) {
        this.pinEntry = pinEntry;
        this.charIndex = charIndex;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        // Needs a float-valued animator such as ValueAnimator.ofFloat; other value types make this
        // cast throw.
        final Float animatedCharWidth = (Float) animation.getAnimatedValue();
        PinEntryFields.charBottom(this.pinEntry)[charIndex] = animatedCharWidth;
        this.pinEntry.invalidate();
    }
}
