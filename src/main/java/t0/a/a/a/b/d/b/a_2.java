package t0.a.a.a.b.d.b;

import com.evterex.R;

/**
 * Drawable ids of the shape stickers.
 */
public final class a_2 {
    public static final int brivatix_sticker_shapes_arrow_02 = R.drawable.brivatix_sticker_shapes_arrow_02;
    public static final int brivatix_sticker_shapes_arrow_03 = R.drawable.brivatix_sticker_shapes_arrow_03;
    public static final int brivatix_sticker_shapes_badge_01 = R.drawable.brivatix_sticker_shapes_badge_01;
    public static final int brivatix_sticker_shapes_badge_04 = R.drawable.brivatix_sticker_shapes_badge_04;
    public static final int brivatix_sticker_shapes_badge_06 = R.drawable.brivatix_sticker_shapes_badge_06;
    public static final int brivatix_sticker_shapes_badge_08 = R.drawable.brivatix_sticker_shapes_badge_08;
    public static final int brivatix_sticker_shapes_badge_11 = R.drawable.brivatix_sticker_shapes_badge_11;
    public static final int brivatix_sticker_shapes_badge_12 = R.drawable.brivatix_sticker_shapes_badge_12;
    public static final int brivatix_sticker_shapes_badge_13 = R.drawable.brivatix_sticker_shapes_badge_13;
    public static final int brivatix_sticker_shapes_badge_15 = R.drawable.brivatix_sticker_shapes_badge_15;
    public static final int brivatix_sticker_shapes_badge_18 = R.drawable.brivatix_sticker_shapes_badge_18;
    public static final int brivatix_sticker_shapes_badge_19 = R.drawable.brivatix_sticker_shapes_badge_19;
    public static final int brivatix_sticker_shapes_badge_20 = R.drawable.brivatix_sticker_shapes_badge_20;
    public static final int brivatix_sticker_shapes_badge_28 = R.drawable.brivatix_sticker_shapes_badge_28;
    public static final int brivatix_sticker_shapes_badge_32 = R.drawable.brivatix_sticker_shapes_badge_32;
    public static final int brivatix_sticker_shapes_badge_35 = R.drawable.brivatix_sticker_shapes_badge_35;
    public static final int brivatix_sticker_shapes_badge_36 = R.drawable.brivatix_sticker_shapes_badge_36;
    public static final int brivatix_sticker_shapes_spray_01 = R.drawable.brivatix_sticker_shapes_spray_01;
    public static final int brivatix_sticker_shapes_spray_03 = R.drawable.brivatix_sticker_shapes_spray_03;
    public static final int brivatix_sticker_shapes_spray_04 = R.drawable.brivatix_sticker_shapes_spray_04;

    private a_2() {
    }
}
