/*
 * Maps each drawable name to a fixed int constant, with no methods, no state and no order of
 * calls: code elsewhere reads a field and gets a value fixed at compile time. Within the class
 * every value is unique, and the values rise in declaration order. The 58 emoticon sticker
 * constants pair one-to-one, in the same order, with the sticker name constants of
 * StringResources.
 */
package app.resource.ids;

/**
 * The class is final and has only static fields, so it is used through its constants and never
 * needs an instance. Every field is a static final int with a literal initializer, so the Java
 * compiler copies each value into the classes that read it. A changed number here therefore
 * reaches only callers that are recompiled, and the fields can also serve as switch case labels.
 */
public final class DrawableResources {
    public static final int brivatix_broken_or_missing_file = 2131231139;
    public static final int brivatix_filter_preview_photo = 2131231160;
    /**
     * The pipette constant and its mask constant are neighbours, 2131231398 and 2131231399.
     */
    public static final int brivatix_layer_element_color_pipette = 2131231398;
    public static final int brivatix_layer_element_color_pipette_mask = 2131231399;
    /**
     * The 58 sticker constants from alien down to wrestler are consecutive and in alphabetical
     * order: alien is 2131231484 and wrestler is 2131231541, a spread of 57. Each suffix after
     * emoticons_ matches the StringResources constant brivatix_sticker_name_emoticons_ with the
     * same suffix, and the offset from the first entry agrees in both classes. For example, wink
     * is 2131231540 minus 2131231484, which is 56, here, and 2131886369 minus 2131886313, also 56,
     * there.
     */
    public static final int brivatix_sticker_emoticons_alien = 2131231484;
    public static final int brivatix_sticker_emoticons_angel = 2131231485;
    public static final int brivatix_sticker_emoticons_angry = 2131231486;
    public static final int brivatix_sticker_emoticons_anxious = 2131231487;
    public static final int brivatix_sticker_emoticons_asleep = 2131231488;
    public static final int brivatix_sticker_emoticons_attention = 2131231489;
    public static final int brivatix_sticker_emoticons_baby_chicken = 2131231490;
    public static final int brivatix_sticker_emoticons_batman = 2131231491;
    public static final int brivatix_sticker_emoticons_beer = 2131231492;
    public static final int brivatix_sticker_emoticons_blush = 2131231493;
    public static final int brivatix_sticker_emoticons_boxer = 2131231494;
    public static final int brivatix_sticker_emoticons_business = 2131231495;
    public static final int brivatix_sticker_emoticons_chicken = 2131231496;
    public static final int brivatix_sticker_emoticons_cool = 2131231497;
    public static final int brivatix_sticker_emoticons_cry = 2131231498;
    public static final int brivatix_sticker_emoticons_deceased = 2131231499;
    public static final int brivatix_sticker_emoticons_devil = 2131231500;
    public static final int brivatix_sticker_emoticons_duckface = 2131231501;
    public static final int brivatix_sticker_emoticons_furious = 2131231502;
    public static final int brivatix_sticker_emoticons_grin = 2131231503;
    public static final int brivatix_sticker_emoticons_guitar = 2131231504;
    public static final int brivatix_sticker_emoticons_harry_potter = 2131231505;
    public static final int brivatix_sticker_emoticons_hippie = 2131231506;
    public static final int brivatix_sticker_emoticons_hitman = 2131231507;
    public static final int brivatix_sticker_emoticons_humourous = 2131231508;
    public static final int brivatix_sticker_emoticons_idea = 2131231509;
    public static final int brivatix_sticker_emoticons_impatient = 2131231510;
    public static final int brivatix_sticker_emoticons_kiss = 2131231511;
    public static final int brivatix_sticker_emoticons_kisses = 2131231512;
    public static final int brivatix_sticker_emoticons_laugh = 2131231513;
    public static final int brivatix_sticker_emoticons_loud_cry = 2131231514;
    public static final int brivatix_sticker_emoticons_loving = 2131231515;
    public static final int brivatix_sticker_emoticons_masked = 2131231516;
    public static final int brivatix_sticker_emoticons_music = 2131231517;
    public static final int brivatix_sticker_emoticons_nerd = 2131231518;
    public static final int brivatix_sticker_emoticons_ninja = 2131231519;
    public static final int brivatix_sticker_emoticons_not_speaking_to_you = 2131231520;
    public static final int brivatix_sticker_emoticons_pig = 2131231521;
    public static final int brivatix_sticker_emoticons_pumpkin = 2131231522;
    public static final int brivatix_sticker_emoticons_question = 2131231523;
    public static final int brivatix_sticker_emoticons_rabbit = 2131231524;
    public static final int brivatix_sticker_emoticons_sad = 2131231525;
    public static final int brivatix_sticker_emoticons_sick = 2131231526;
    public static final int brivatix_sticker_emoticons_skateboard = 2131231527;
    public static final int brivatix_sticker_emoticons_skull = 2131231528;
    public static final int brivatix_sticker_emoticons_sleepy = 2131231529;
    public static final int brivatix_sticker_emoticons_smile = 2131231530;
    public static final int brivatix_sticker_emoticons_smoking = 2131231531;
    public static final int brivatix_sticker_emoticons_sobbing = 2131231532;
    public static final int brivatix_sticker_emoticons_star = 2131231533;
    public static final int brivatix_sticker_emoticons_steaming_furious = 2131231534;
    public static final int brivatix_sticker_emoticons_sunbathing = 2131231535;
    public static final int brivatix_sticker_emoticons_tired = 2131231536;
    public static final int brivatix_sticker_emoticons_tongue_out_wink = 2131231537;
    public static final int brivatix_sticker_emoticons_wave = 2131231538;
    public static final int brivatix_sticker_emoticons_wide_grin = 2131231539;
    public static final int brivatix_sticker_emoticons_wink = 2131231540;
    public static final int brivatix_sticker_emoticons_wrestler = 2131231541;
    /**
     * brivatix_transparent_identity, 2131231625, lies between the sticker block and the
     * notification block and belongs to neither run.
     */
    public static final int brivatix_transparent_identity = 2131231625;
    /**
     * The twelve notification constants run without a gap from 2131231649 to 2131231660. Each name
     * holds its own value, even where names differ only by a _normal, _low or _pressed suffix.
     */
    public static final int notification_action_background = 2131231649;
    public static final int notification_bg = 2131231650;
    public static final int notification_bg_low = 2131231651;
    public static final int notification_bg_low_normal = 2131231652;
    public static final int notification_bg_low_pressed = 2131231653;
    public static final int notification_bg_normal = 2131231654;
    public static final int notification_bg_normal_pressed = 2131231655;
    public static final int notification_icon_background = 2131231656;
    public static final int notification_template_icon_bg = 2131231657;
    public static final int notification_template_icon_low_bg = 2131231658;
    public static final int notification_tile_bg = 2131231659;
    public static final int notify_panel_notification_icon_bg = 2131231660;
}
