/*
 * Holds named integer string identifiers as public static final fields. Most of the overlay fields
 * are declared blank and get their values in the static block; the rest are compile-time constants
 * set at declaration.
 */
package app.resource;

/**
 * App String Resources
 */
public final class StringResources {

  /**
   * An initialized constant is copied into each class that references it when that class compiles,
   * so changing one of these values needs the referencing code rebuilt.
   */
  public static final int PACKAGE__ly_img_android = 0x7f120002;
  public static final int PACKAGE__ly_img_android_pesdk_backend_overlay = 0x7f120011;
  public static final int PACKAGE__ly_img_android_pesdk_ui = 0x7f120016;
  public static final int PACKAGE__ly_img_android_pesdk_ui_overlay = 0x7f12001e;
  public static final int app_name = 0x7f120041;
  public static final int brivatix_pesdk_license_path = 0x7f1200e5;
  public static final int brivatix_pesdk_module_package = 0x7f1200e6;
  public static final int pesdk_adjustments_title_name = 0x7f1201a1;
  public static final int pesdk_brush_title_name = 0x7f1201a9;
  public static final int pesdk_common_button_flipH = 0x7f1201af;
  public static final int pesdk_common_button_flipV = 0x7f1201b0;
  public static final int pesdk_common_button_redo = 0x7f1201b1;
  public static final int pesdk_common_button_undo = 0x7f1201b2;
  public static final int pesdk_common_title_aquamarinColor = 0x7f1201b3;
  public static final int pesdk_common_title_blackColor = 0x7f1201b4;
  public static final int pesdk_common_title_blueColor = 0x7f1201b5;
  public static final int pesdk_common_title_colorPicker = 0x7f1201b6;
  public static final int pesdk_common_title_goldColor = 0x7f1201b7;
  public static final int pesdk_common_title_grayColor = 0x7f1201b8;
  public static final int pesdk_common_title_greenColor = 0x7f1201b9;
  public static final int pesdk_common_title_lightBlueColor = 0x7f1201ba;
  public static final int pesdk_common_title_oliveColor = 0x7f1201bb;
  public static final int pesdk_common_title_orangeColor = 0x7f1201bc;
  public static final int pesdk_common_title_orchidColor = 0x7f1201bd;
  public static final int pesdk_common_title_pinkColor = 0x7f1201be;
  public static final int pesdk_common_title_pipettableColor = 0x7f1201bf;
  public static final int pesdk_common_title_purpleColor = 0x7f1201c0;
  public static final int pesdk_common_title_redColor = 0x7f1201c1;
  public static final int pesdk_common_title_transparentColor = 0x7f1201c2;
  public static final int pesdk_common_title_whiteColor = 0x7f1201c3;
  public static final int pesdk_common_title_yellowColor = 0x7f1201c4;
  public static final int pesdk_editor_accept = 0x7f1201c5;
  public static final int pesdk_editor_button_closeEditorAlertCancelation = 0x7f1201c6;
  public static final int pesdk_editor_button_closeEditorAlertConfirmation = 0x7f1201c7;
  public static final int pesdk_editor_cancel = 0x7f1201c8;
  public static final int pesdk_editor_save = 0x7f1201c9;
  public static final int pesdk_editor_text_closeEditorAlert = 0x7f1201ca;
  public static final int pesdk_editor_text_exportProgress = 0x7f1201cb;
  public static final int pesdk_editor_text_exportProgressUnknown = 0x7f1201cc;
  public static final int pesdk_editor_title_closeEditorAlert = 0x7f1201cd;
  public static final int pesdk_editor_title_mainMenu = 0x7f1201ce;
  public static final int pesdk_editor_title_name = 0x7f1201cf;
  public static final int pesdk_filter_title_name = 0x7f12021f;
  public static final int pesdk_focus_title_name = 0x7f120225;
  public static final int pesdk_frame_title_name = 0x7f12022f;
  /**
   * A blank final assigned in the static block, so it is not a constant expression. It cannot be a
   * switch case label, and any read from another class first initializes StringResources.
   */
  public static final int pesdk_overlay_asset_golden;
  /**
   * Like the other overlay asset names except the none entry, this is a blank final set in the
   * static block.
   */
  public static final int pesdk_overlay_asset_lightleak1;
  public static final int pesdk_overlay_asset_mosaic;
  /**
   * This field sits among the overlay fields but is a plain constant. Unlike its neighbours, it is
   * inlined into callers, and reading it does not initialize this class.
   */
  public static final int pesdk_overlay_asset_none = 0x7f120235;
  public static final int pesdk_overlay_asset_paper;
  public static final int pesdk_overlay_asset_rain;
  public static final int pesdk_overlay_asset_vintage;
  /**
   * All nine blend-mode button fields are blank finals, and each gets its value in the static
   * block.
   */
  public static final int pesdk_overlay_button_blendModeColorBurn;
  public static final int pesdk_overlay_button_blendModeDarken;
  public static final int pesdk_overlay_button_blendModeHardLight;
  public static final int pesdk_overlay_button_blendModeLighten;
  public static final int pesdk_overlay_button_blendModeMultiply;
  public static final int pesdk_overlay_button_blendModeNormal;
  public static final int pesdk_overlay_button_blendModeOverlay;
  public static final int pesdk_overlay_button_blendModeScreen;
  public static final int pesdk_overlay_button_blendModeSoftLight;
  /**
   * Also a blank final, set in the static block next to the button labels.
   */
  public static final int pesdk_overlay_text_intensityValue;
  /**
   * OverlayToolRegistrar reads this when it builds its title item, so that registration also
   * triggers this class's initialization.
   */
  public static final int pesdk_overlay_title_name;
  public static final int pesdk_sticker_title_name = 0x7f120251;
  public static final int pesdk_obviLix_title_name = 0x7f12026b;
  public static final int pesdk_text_title_name = 0x7f12027b;
  public static final int pesdk_transform_title_name = 0x7f120281;
  public static final int status_bar_notification_info_overflow = 0x7f12030d;

  static {
    // Each blank final declared above gets exactly one assignment here. A missing or repeated
    // assignment is a compile error.
    pesdk_overlay_asset_golden = 0x7f120232;
    pesdk_overlay_asset_lightleak1 = 0x7f120233;
    pesdk_overlay_asset_mosaic = 0x7f120234;
    pesdk_overlay_asset_paper = 0x7f120236;
    pesdk_overlay_asset_rain = 0x7f120237;
    pesdk_overlay_asset_vintage = 0x7f120238;
    pesdk_overlay_button_blendModeColorBurn = 0x7f120239;
    pesdk_overlay_button_blendModeDarken = 0x7f12023a;
    pesdk_overlay_button_blendModeHardLight = 0x7f12023b;
    pesdk_overlay_button_blendModeLighten = 0x7f12023c;
    pesdk_overlay_button_blendModeMultiply = 0x7f12023d;
    pesdk_overlay_button_blendModeNormal = 0x7f12023e;
    pesdk_overlay_button_blendModeOverlay = 0x7f12023f;
    pesdk_overlay_button_blendModeScreen = 0x7f120240;
    pesdk_overlay_button_blendModeSoftLight = 0x7f120241;
    pesdk_overlay_text_intensityValue = 0x7f120242;
    // This title is assigned last, but code in other classes reads it only after the whole block
    // has finished, so the order of these assignments does not matter to them.
    pesdk_overlay_title_name = 0x7f120243;
  }

}
