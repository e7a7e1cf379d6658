/*
 * Collects the drawable resource ids of the text designs' images in one object, so code can refer
 * to them through ObviLixAssets instead of R.drawable. Each field copies the R.drawable id of the
 * same name. @JvmField makes each one a plain static field that Java reads without a getter. The
 * values are set when the object is first used, and nothing here changes them.
 */
package app.obvilix

import com.evterex.R

/**
 * Drawable ids of the text designs' images (decorative and celebrate rows, particles), from R.drawable.
 */
object ObviLixAssets {
  /**
   * Three celebrate ids, numbered 03 to 05. Each right-hand side must name an existing drawable
   * resource, or this object does not compile.
   */
  @JvmField val brivatix_text_design_asset_celebrate_03 = R.drawable.brivatix_text_design_asset_celebrate_03
  @JvmField val brivatix_text_design_asset_celebrate_04 = R.drawable.brivatix_text_design_asset_celebrate_04
  @JvmField val brivatix_text_design_asset_celebrate_05 = R.drawable.brivatix_text_design_asset_celebrate_05
  /**
   * Four decorative ids: 01, 02, 05 and 06. The numbers come from the resource names, so they are
   * not positions in a list.
   */
  @JvmField val brivatix_text_design_asset_decorative_01 = R.drawable.brivatix_text_design_asset_decorative_01
  @JvmField val brivatix_text_design_asset_decorative_02 = R.drawable.brivatix_text_design_asset_decorative_02
  @JvmField val brivatix_text_design_asset_decorative_05 = R.drawable.brivatix_text_design_asset_decorative_05
  @JvmField val brivatix_text_design_asset_decorative_06 = R.drawable.brivatix_text_design_asset_decorative_06
  /**
   * The particle images come in three shapes (brush, circle and triangle), with ten ids each,
   * numbered 01 to 10. This block is the brush set.
   */
  @JvmField val brivatix_text_design_particle_brush_01 = R.drawable.brivatix_text_design_particle_brush_01
  @JvmField val brivatix_text_design_particle_brush_02 = R.drawable.brivatix_text_design_particle_brush_02
  @JvmField val brivatix_text_design_particle_brush_03 = R.drawable.brivatix_text_design_particle_brush_03
  @JvmField val brivatix_text_design_particle_brush_04 = R.drawable.brivatix_text_design_particle_brush_04
  @JvmField val brivatix_text_design_particle_brush_05 = R.drawable.brivatix_text_design_particle_brush_05
  @JvmField val brivatix_text_design_particle_brush_06 = R.drawable.brivatix_text_design_particle_brush_06
  @JvmField val brivatix_text_design_particle_brush_07 = R.drawable.brivatix_text_design_particle_brush_07
  @JvmField val brivatix_text_design_particle_brush_08 = R.drawable.brivatix_text_design_particle_brush_08
  @JvmField val brivatix_text_design_particle_brush_09 = R.drawable.brivatix_text_design_particle_brush_09
  @JvmField val brivatix_text_design_particle_brush_10 = R.drawable.brivatix_text_design_particle_brush_10
  /**
   * The circle set, 01 to 10, laid out like the brush set, so a shape and a number pick out one
   * id.
   */
  @JvmField val brivatix_text_design_particle_circle_01 = R.drawable.brivatix_text_design_particle_circle_01
  @JvmField val brivatix_text_design_particle_circle_02 = R.drawable.brivatix_text_design_particle_circle_02
  @JvmField val brivatix_text_design_particle_circle_03 = R.drawable.brivatix_text_design_particle_circle_03
  @JvmField val brivatix_text_design_particle_circle_04 = R.drawable.brivatix_text_design_particle_circle_04
  @JvmField val brivatix_text_design_particle_circle_05 = R.drawable.brivatix_text_design_particle_circle_05
  @JvmField val brivatix_text_design_particle_circle_06 = R.drawable.brivatix_text_design_particle_circle_06
  @JvmField val brivatix_text_design_particle_circle_07 = R.drawable.brivatix_text_design_particle_circle_07
  @JvmField val brivatix_text_design_particle_circle_08 = R.drawable.brivatix_text_design_particle_circle_08
  @JvmField val brivatix_text_design_particle_circle_09 = R.drawable.brivatix_text_design_particle_circle_09
  @JvmField val brivatix_text_design_particle_circle_10 = R.drawable.brivatix_text_design_particle_circle_10
  /**
   * The triangle set, 01 to 10, which brings the particle ids to 30 in all.
   */
  @JvmField val brivatix_text_design_particle_triangle_01 = R.drawable.brivatix_text_design_particle_triangle_01
  @JvmField val brivatix_text_design_particle_triangle_02 = R.drawable.brivatix_text_design_particle_triangle_02
  @JvmField val brivatix_text_design_particle_triangle_03 = R.drawable.brivatix_text_design_particle_triangle_03
  @JvmField val brivatix_text_design_particle_triangle_04 = R.drawable.brivatix_text_design_particle_triangle_04
  @JvmField val brivatix_text_design_particle_triangle_05 = R.drawable.brivatix_text_design_particle_triangle_05
  @JvmField val brivatix_text_design_particle_triangle_06 = R.drawable.brivatix_text_design_particle_triangle_06
  @JvmField val brivatix_text_design_particle_triangle_07 = R.drawable.brivatix_text_design_particle_triangle_07
  @JvmField val brivatix_text_design_particle_triangle_08 = R.drawable.brivatix_text_design_particle_triangle_08
  @JvmField val brivatix_text_design_particle_triangle_09 = R.drawable.brivatix_text_design_particle_triangle_09
  @JvmField val brivatix_text_design_particle_triangle_10 = R.drawable.brivatix_text_design_particle_triangle_10
}
