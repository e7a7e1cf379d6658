/*
 * Exposes drawable resource ids from R.drawable as properties of a singleton object. @JvmField
 * makes each one a public static field, so Java callers read TextDesignAssets.name directly
 * instead of through a getter. The values are int resource ids, not drawables, so showing one
 * still needs a Resources or Context lookup.
 */
package photo.editor.sdk.backend.core.text

import com.evterex.R

/**
 * Drawable ids of the text designs' row backgrounds (badges, speech bubbles, watercolors), from R.drawable.
 */
object TextDesignAssets {
  /**
   * Each field names its R.drawable entry exactly, so a renamed or removed drawable stops this
   * object from compiling.
   */
  @JvmField val brivatix_text_design_asset_badge1 = R.drawable.brivatix_text_design_asset_badge1
  @JvmField val brivatix_text_design_asset_badge2 = R.drawable.brivatix_text_design_asset_badge2
  @JvmField val brivatix_text_design_asset_badge3 = R.drawable.brivatix_text_design_asset_badge3
  @JvmField val brivatix_text_design_asset_badge4 = R.drawable.brivatix_text_design_asset_badge4
  @JvmField val brivatix_text_design_asset_black_background = R.drawable.brivatix_text_design_asset_black_background
  @JvmField val brivatix_text_design_asset_speech_bubble3 = R.drawable.brivatix_text_design_asset_speech_bubble3
  @JvmField val brivatix_text_design_asset_speech_bubble4 = R.drawable.brivatix_text_design_asset_speech_bubble4
  @JvmField val brivatix_text_design_asset_speech_bubble5 = R.drawable.brivatix_text_design_asset_speech_bubble5
  @JvmField val brivatix_text_design_asset_speech_bubble_small = R.drawable.brivatix_text_design_asset_speech_bubble_small
  @JvmField val brivatix_text_design_asset_speech_bubble_small2 = R.drawable.brivatix_text_design_asset_speech_bubble_small2
  @JvmField val brivatix_text_design_asset_watercolor_01 = R.drawable.brivatix_text_design_asset_watercolor_01
  @JvmField val brivatix_text_design_asset_watercolor_02 = R.drawable.brivatix_text_design_asset_watercolor_02
  @JvmField val brivatix_text_design_asset_watercolor_03 = R.drawable.brivatix_text_design_asset_watercolor_03
}
