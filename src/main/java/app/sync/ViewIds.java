package app.sync;

import com.evterex.R;

/**
 * View ids the camera screen's helper classes look up (layout activity_camera_preview).
 */
public final class ViewIds {
    public static final int btnBack = R.id.btnBack;
    public static final int btnChangeCamera = R.id.btnChangeCamera;
    public static final int btnTakePhoto = R.id.btnTakePhoto;
    public static final int tvDuration = R.id.tvDuration;
    public static final int tvCountryCode = R.id.tvCountryCode;
    public static final int vVisor = R.id.vVisor;
    public static final int searchView = R.id.searchView;
    public static final int tabLayout = R.id.tabLayout;
    public static final int tvEmptyText = R.id.tvEmptyText;
    public static final int vpTabs = R.id.vpTabs;
    public static final int fab = R.id.fab;
    public static final int rvChats = R.id.rvChats;
    public static final int viewEmptyState = R.id.viewEmptyState;

    private ViewIds() {
    }
}
