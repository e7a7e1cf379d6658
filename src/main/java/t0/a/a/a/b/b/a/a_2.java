package t0.a.a.a.b.b.a;

import com.evterex.R;

/**
 * Drawable ids of the frame thumbnails the photo editor lists.
 */
public final class a_2 {
    public static final int brivatix_frame_art_decor_thumb = R.drawable.brivatix_frame_art_decor_thumb;
    public static final int brivatix_frame_black_passepartout_thumb = R.drawable.brivatix_frame_black_passepartout_thumb;
    public static final int brivatix_frame_dia_thumb = R.drawable.brivatix_frame_dia_thumb;
    public static final int brivatix_frame_wood_passepartout_thumb = R.drawable.brivatix_frame_wood_passepartout_thumb;
    public static final int brivatix_icon_option_frame_none = R.drawable.brivatix_icon_option_frame_none;

    private a_2() {
    }
}
