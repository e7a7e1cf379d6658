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
    public static final int vVisor = R.id.vVisor;

    private ViewIds() {
    }
}
