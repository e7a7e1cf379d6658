package com.alimuzaffar.lib.pin;

import android.graphics.Paint;

/**
 * The protected drawing state of PinEntryEditText that its entry animations change: the paint of
 * the character typed last and the bottom of each character's glyph. Lives in the library's
 * package so that listeners elsewhere can reach it.
 */
public final class PinEntryFields {

    private PinEntryFields() {
    }

    /** The paint the last typed character is drawn with (pop-in size, bottom-up alpha). */
    public static Paint lastCharPaint(PinEntryEditText pinEntry) {
        return pinEntry.mLastCharPaint;
    }

    /** The baseline y of each character slot, animated when a character moves up into place. */
    public static float[] charBottom(PinEntryEditText pinEntry) {
        return pinEntry.mCharBottom;
    }
}
