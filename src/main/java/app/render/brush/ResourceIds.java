/*
 * Fixed integer resource identifiers, one per name, kept together so other code can pass them to
 * resource lookups by id; they are plain constants with no logic attached.
 */
package app.render.brush;

public final class ResourceIds {
    public static final int status_bar_notification_info_overflow = 2131886861;
    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_backend_brush = 2131886092;
    public static final int pesdk_brush_text_bufferOverflowWarning = 2131886503;
    public static final int brivatix_pesdk_module_package = 2131886310;
    public static final int brivatix_pesdk_license_path = 2131886309;
    public static final int app_name = 2131886145;
}
