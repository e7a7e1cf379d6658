package t0.a.a.a.b.c.a;

import com.evterex.R;

/**
 * Drawable ids of the overlay thumbnails the photo editor lists.
 */
public final class a_2 {
    public static final int brivatix_filter_preview_photo = R.drawable.brivatix_filter_preview_photo;
    public static final int brivatix_overlay_golden_thumb = R.drawable.brivatix_overlay_golden_thumb;
    public static final int brivatix_overlay_lightleak1_thumb = R.drawable.brivatix_overlay_lightleak1_thumb;
    public static final int brivatix_overlay_mosaic_thumb = R.drawable.brivatix_overlay_mosaic_thumb;
    public static final int brivatix_overlay_paper_thumb = R.drawable.brivatix_overlay_paper_thumb;
    public static final int brivatix_overlay_rain_thumb = R.drawable.brivatix_overlay_rain_thumb;
    public static final int brivatix_overlay_vintage_thumb = R.drawable.brivatix_overlay_vintage_thumb;

    private a_2() {
    }
}
