package t0.a.a.a.b.d.b;

import com.evterex.R;

/**
 * String ids of the shape sticker category and its sticker names.
 */
public final class b {
    public static final int brivatix_sticker_category_name_shapes = R.string.brivatix_sticker_category_name_shapes;
    public static final int brivatix_sticker_name_shapes_arrow_02 = R.string.brivatix_sticker_name_shapes_arrow_02;
    public static final int brivatix_sticker_name_shapes_arrow_03 = R.string.brivatix_sticker_name_shapes_arrow_03;
    public static final int brivatix_sticker_name_shapes_badge_01 = R.string.brivatix_sticker_name_shapes_badge_01;
    public static final int brivatix_sticker_name_shapes_badge_04 = R.string.brivatix_sticker_name_shapes_badge_04;
    public static final int brivatix_sticker_name_shapes_badge_06 = R.string.brivatix_sticker_name_shapes_badge_06;
    public static final int brivatix_sticker_name_shapes_badge_08 = R.string.brivatix_sticker_name_shapes_badge_08;
    public static final int brivatix_sticker_name_shapes_badge_11 = R.string.brivatix_sticker_name_shapes_badge_11;
    public static final int brivatix_sticker_name_shapes_badge_12 = R.string.brivatix_sticker_name_shapes_badge_12;
    public static final int brivatix_sticker_name_shapes_badge_13 = R.string.brivatix_sticker_name_shapes_badge_13;
    public static final int brivatix_sticker_name_shapes_badge_15 = R.string.brivatix_sticker_name_shapes_badge_15;
    public static final int brivatix_sticker_name_shapes_badge_18 = R.string.brivatix_sticker_name_shapes_badge_18;
    public static final int brivatix_sticker_name_shapes_badge_19 = R.string.brivatix_sticker_name_shapes_badge_19;
    public static final int brivatix_sticker_name_shapes_badge_20 = R.string.brivatix_sticker_name_shapes_badge_20;
    public static final int brivatix_sticker_name_shapes_badge_28 = R.string.brivatix_sticker_name_shapes_badge_28;
    public static final int brivatix_sticker_name_shapes_badge_32 = R.string.brivatix_sticker_name_shapes_badge_32;
    public static final int brivatix_sticker_name_shapes_badge_35 = R.string.brivatix_sticker_name_shapes_badge_35;
    public static final int brivatix_sticker_name_shapes_badge_36 = R.string.brivatix_sticker_name_shapes_badge_36;
    public static final int brivatix_sticker_name_shapes_spray_01 = R.string.brivatix_sticker_name_shapes_spray_01;
    public static final int brivatix_sticker_name_shapes_spray_03 = R.string.brivatix_sticker_name_shapes_spray_03;
    public static final int brivatix_sticker_name_shapes_spray_04 = R.string.brivatix_sticker_name_shapes_spray_04;

    private b() {
    }
}
