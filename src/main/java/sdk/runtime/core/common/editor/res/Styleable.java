package sdk.runtime.core.common.editor.res;

import com.evterex.R;

/**
 * Styleable attribute ids of the editor's views (res/values/attrs_camera.xml).
 */
public final class Styleable {
    public static final int[] CameraView = R.styleable.CameraView;
    public static final int CameraView_header = R.styleable.CameraView_header;
    public static final int CameraView_footer = R.styleable.CameraView_footer;
}
