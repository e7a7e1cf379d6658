/*
 * Holds int constants named after drawables, in a few standalone entries, a block of notification
 * backgrounds, a colour pipette pair and a run of sticker shape images. No field holds state or
 * computes anything. Each field is a compile-time constant, so Java copies its value into every
 * class that reads it, and a changed value only reaches classes that are recompiled.
 */
package app.resources.sticker;

/**
 * Provides android resource ids.
 */
public final class DrawableResources {

  /**
   * These three entries are not in value order and sit apart from the other groups. Every value in
   * this class is distinct, so no two names share an id.
   */
  public static final int brivatix_transparent_identity = 2131231625;
  public static final int brivatix_filter_preview_photo = 2131231160;
  public static final int brivatix_broken_or_missing_file =
      2131231139;

  /**
   * The notification entries fill 2131231649 to 2131231660 with no gaps, but they are declared out
   * of that order. Stepping by offset from the first declared field would pick the wrong name:
   * notification_bg_low is 2131231651, while notification_action_background is 2131231649.
   */
  public static final int notification_bg_low = 2131231651;

  public static final int notification_bg_low_normal = 2131231652;

  public static final int notification_bg_low_pressed = 2131231653;

  public static final int notification_action_background = 2131231649;

  public static final int notification_bg = 2131231650;

  public static final int notification_bg_normal = 2131231654;

  public static final int notification_bg_normal_pressed = 2131231655;

  public static final int notification_icon_background = 2131231656;

  public static final int notification_template_icon_bg = 2131231657;

  public static final int notification_template_icon_low_bg = 2131231658;

  public static final int notification_tile_bg = 2131231659;

  public static final int notify_panel_notification_icon_bg = 2131231660;

  /**
   * The layer element colour pipette drawable.
   */
  public static final int brivatix_layer_element_color_pipette =
      2131231398;
  /**
   * The mask value is the pipette value plus one.
   */
  public static final int brivatix_layer_element_color_pipette_mask =
      2131231399;
  /**
   * The twenty sticker shape values run from 2131231542 to 2131231561 in declaration order, one
   * apart each, in the same order as the sticker name strings in StringResources.
   */
  public static final int brivatix_sticker_shapes_arrow_02 =
      2131231542;
  public static final int brivatix_sticker_shapes_arrow_03 =
      2131231543;
  public static final int brivatix_sticker_shapes_badge_01 =
      2131231544;
  public static final int brivatix_sticker_shapes_badge_04 =
      2131231545;
  public static final int brivatix_sticker_shapes_badge_06 =
      2131231546;
  public static final int brivatix_sticker_shapes_badge_08 =
      2131231547;
  public static final int brivatix_sticker_shapes_badge_11 =
      2131231548;
  public static final int brivatix_sticker_shapes_badge_12 =
      2131231549;
  public static final int brivatix_sticker_shapes_badge_13 =
      2131231550;
  public static final int brivatix_sticker_shapes_badge_15 =
      2131231551;
  public static final int brivatix_sticker_shapes_badge_18 =
      2131231552;
  public static final int brivatix_sticker_shapes_badge_19 =
      2131231553;
  public static final int brivatix_sticker_shapes_badge_20 =
      2131231554;
  public static final int brivatix_sticker_shapes_badge_28 =
      2131231555;
  public static final int brivatix_sticker_shapes_badge_32 =
      2131231556;
  public static final int brivatix_sticker_shapes_badge_35 =
      2131231557;
  public static final int brivatix_sticker_shapes_badge_36 =
      2131231558;
  public static final int brivatix_sticker_shapes_spray_01 =
      2131231559;
  public static final int brivatix_sticker_shapes_spray_03 =
      2131231560;
  public static final int brivatix_sticker_shapes_spray_04 =
      2131231561;
}
