package app.filter.presets;

import com.evterex.R;

/**
 * Drawable ids of the filter-folder icons the photo editor lists.
 */
public final class r1 {
    public static final int pesdk_filter_category_b_w = R.drawable.pesdk_filter_category_b_w;
    public static final int pesdk_filter_category_cold = R.drawable.pesdk_filter_category_cold;
    public static final int pesdk_filter_category_duotone = R.drawable.pesdk_filter_category_duotone;
    public static final int pesdk_filter_category_legacy = R.drawable.pesdk_filter_category_legacy;
    public static final int pesdk_filter_category_smooth = R.drawable.pesdk_filter_category_smooth;
    public static final int pesdk_filter_category_vintage = R.drawable.pesdk_filter_category_vintage;
    public static final int pesdk_filter_category_warm = R.drawable.pesdk_filter_category_warm;

    private r1() {
    }
}
