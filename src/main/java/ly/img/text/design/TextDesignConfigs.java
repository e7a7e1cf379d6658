/*
 * Registers this module's text designs as assets by handing one new instance of each design to the
 * given AssetConfig in a single call.
 */
package ly.img.text.design;

import ly.img.android.pesdk.backend.model.state.AssetConfig;

/**
 * The text designs of this module as assets. PESDKEvents.setProvider calls register by name when
 * this module is in the build (moved there from PESDKEvents).
 */
public class TextDesignConfigs {

    /**
     * Each call builds new design objects, so the config receives fresh instances every time.
     */
    public static void register(AssetConfig assetConfig) {
  // Six designs get an identifier and font list (two also take banderole lists) at construction.
  // The others are built with no arguments.
  assetConfig.addAssets(new TextBanderole("brivatix_text_design_blocks", TextBanderole.defaultFonts, TextBanderole.defaultBanderoles),
			          new CondensedTextLayout(),
			          new LightTextLayout(),
			          new HandwrittenTextLayout("brivatix_text_design_celebrate", HandwrittenTextLayout.HANDWRITTEN_FONTS, HandwrittenTextLayout.BANDEROLES),
			          new CelebrateObviLix(),
			          new UltraObviLix("brivatix_text_design_equal_width", UltraObviLix.fonts3),
			          new EqualWidthFatObviLix(),
			          new FontObviLix("brivatix_text_design_masked", FontObviLix.defaultFonts),
			          new MaskedBadgeDesign(),
			          new PantonObviLix("brivatix_text_design_masked_speech_bubble", PantonObviLix.pantonFonts),
			          new SpeechBubbleObviLix(),
	      			  new MultilineObviLix(),
      				  new ParticlesObviLix(),
     				  new RotatedObviLix(),
			          new DecorativeObviLix("brivatix_text_design_sunshine", DecorativeObviLix.ALL_FONTS),
			          new WatercolorObviLix());
    }
}
