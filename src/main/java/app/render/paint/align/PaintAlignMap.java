/*
 * Gives each Paint.Align ordinal a case number (LEFT 1, CENTER 2, RIGHT 3) for switching on an
 * int; any other slot stays 0.
 */
package app.render.paint.align;

import android.graphics.Paint;

public final class PaintAlignMap {
    public static final int[] $EnumSwitchMapping$0 = new int[Paint.Align.values().length];

    static {
        $EnumSwitchMapping$0[Paint.Align.LEFT.ordinal()] = 1;
        $EnumSwitchMapping$0[Paint.Align.CENTER.ordinal()] = 2;
        $EnumSwitchMapping$0[Paint.Align.RIGHT.ordinal()] = 3;
    }
}
