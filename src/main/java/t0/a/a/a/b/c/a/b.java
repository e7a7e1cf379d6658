package t0.a.a.a.b.c.a;

import com.evterex.R;

/**
 * String id of the "no overlay" entry of the photo editor.
 */
public final class b {
    public static final int pesdk_overlay_asset_none = R.string.pesdk_overlay_asset_none;

    private b() {
    }
}
