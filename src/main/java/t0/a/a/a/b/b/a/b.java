package t0.a.a.a.b.b.a;

import com.evterex.R;

/**
 * String ids of the frame names the photo editor lists.
 */
public final class b {
    public static final int pesdk_frame_asset_artDecor = R.string.pesdk_frame_asset_artDecor;
    public static final int pesdk_frame_asset_blackPassepartout = R.string.pesdk_frame_asset_blackPassepartout;
    public static final int pesdk_frame_asset_dia = R.string.pesdk_frame_asset_dia;
    public static final int pesdk_frame_asset_woodPassepartout = R.string.pesdk_frame_asset_woodPassepartout;
    public static final int pesdk_frame_button_none = R.string.pesdk_frame_button_none;

    private b() {
    }
}
