/*
 * Holds int constants named after string resources: license and module entries, a sticker category
 * label, one name per sticker shape, several PACKAGE__ entries and two app-level strings. As in
 * DrawableResources, each is a compile-time constant that is inlined into any class that reads it,
 * so a changed value needs its readers recompiled.
 */
package app.resources.sticker;

/**
 * Provides android string resource ids.
 */
public final class StringResources {

  public static final int brivatix_pesdk_license_path = 2131886309;
  public static final int brivatix_pesdk_module_package = 2131886310;
  public static final int brivatix_sticker_category_name_shapes = 2131886312;
  /**
   * The sticker names run from 2131886371 to 2131886390 in declaration order. The name for the
   * k-th shape in DrawableResources (2131231542 + k) is therefore 2131886371 + k. For example,
   * badge_01 has k = 2, which gives 2131231544 and 2131886373.
   */
  public static final int brivatix_sticker_name_shapes_arrow_02 = 2131886371;
  public static final int brivatix_sticker_name_shapes_arrow_03 = 2131886372;
  public static final int brivatix_sticker_name_shapes_badge_01 = 2131886373;
  public static final int brivatix_sticker_name_shapes_badge_04 = 2131886374;
  public static final int brivatix_sticker_name_shapes_badge_06 = 2131886375;
  public static final int brivatix_sticker_name_shapes_badge_08 = 2131886376;
  public static final int brivatix_sticker_name_shapes_badge_11 = 2131886377;
  public static final int brivatix_sticker_name_shapes_badge_12 = 2131886378;
  public static final int brivatix_sticker_name_shapes_badge_13 = 2131886379;
  public static final int brivatix_sticker_name_shapes_badge_15 = 2131886380;
  public static final int brivatix_sticker_name_shapes_badge_18 = 2131886381;
  public static final int brivatix_sticker_name_shapes_badge_19 = 2131886382;
  public static final int brivatix_sticker_name_shapes_badge_20 = 2131886383;
  public static final int brivatix_sticker_name_shapes_badge_28 = 2131886384;
  public static final int brivatix_sticker_name_shapes_badge_32 = 2131886385;
  public static final int brivatix_sticker_name_shapes_badge_35 = 2131886386;
  public static final int brivatix_sticker_name_shapes_badge_36 = 2131886387;
  public static final int brivatix_sticker_name_shapes_spray_01 = 2131886388;
  public static final int brivatix_sticker_name_shapes_spray_03 = 2131886389;
  public static final int brivatix_sticker_name_shapes_spray_04 = 2131886390;
  /**
   * The PACKAGE__ values are not contiguous: 2131886082, then 2131886089, 2131886090 and
   * 2131886098, so they cannot be walked as one range.
   */
  public static final int PACKAGE__ly_img_android = 2131886082;
  public static final int PACKAGE__ly_img_android_pesdk_assets_sticker_shapes = 2131886089;
  public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131886090;
  public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131886098;
  public static final int app_name = 2131886145;


  public static final int status_bar_notification_info_overflow = 2131886861;
}
