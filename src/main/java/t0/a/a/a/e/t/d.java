package t0.a.a.a.e.t;

import com.evterex.R;

/**
 * String ids of the overlay names the photo editor lists.
 */
public final class d {
    public static final int pesdk_overlay_asset_golden = R.string.pesdk_overlay_asset_golden;
    public static final int pesdk_overlay_asset_lightleak1 = R.string.pesdk_overlay_asset_lightleak1;
    public static final int pesdk_overlay_asset_mosaic = R.string.pesdk_overlay_asset_mosaic;
    public static final int pesdk_overlay_asset_paper = R.string.pesdk_overlay_asset_paper;
    public static final int pesdk_overlay_asset_rain = R.string.pesdk_overlay_asset_rain;
    public static final int pesdk_overlay_asset_vintage = R.string.pesdk_overlay_asset_vintage;

    private d() {
    }
}
