/*
 * Maps each string entry name to a fixed int constant, in the same style as DrawableResources,
 * with no methods or state. The values are unique and rise with declaration order. They cover four
 * PACKAGE__ entries, app_name, a license path and a module package, the emoticon sticker category,
 * 58 sticker names and a status bar overflow entry.
 */
package app.resource.ids;

/**
 * Every field is a static final int with a literal initializer, so the compiler inlines it into
 * the classes that read it, and a changed value takes effect only after those classes are
 * recompiled. The class is final and is read only through its static fields.
 */
public final class StringResources {
    /**
     * The four PACKAGE__ constants are not consecutive: they are 2131886082, 2131886088,
     * 2131886090 and 2131886098. So none of their values can be found from another by counting,
     * and each must be read from its own field.
     */
    public static final int PACKAGE__ly_img_android = 2131886082;
    public static final int PACKAGE__ly_img_android_pesdk_assets_sticker_emoticons = 2131886088;
    public static final int PACKAGE__ly_img_android_pesdk_backend_abstractUsticker = 2131886090;
    public static final int PACKAGE__ly_img_android_pesdk_backend_sticker = 2131886098;
    /**
     * app_name, 2131886145, stands alone between the PACKAGE__ constants and the brivatix group.
     */
    public static final int app_name = 2131886145;
    /**
     * The license path, module package and category name constants are consecutive, from
     * 2131886309 to 2131886311.
     */
    public static final int brivatix_pesdk_license_path = 2131886309;
    public static final int brivatix_pesdk_module_package = 2131886310;
    public static final int brivatix_sticker_category_name_emoticons = 2131886311;
    /**
     * The 58 sticker name constants run without a gap from alien at 2131886313 to wrestler at
     * 2131886370, in the same alphabetical order as the sticker drawables. An entry at position n,
     * counted from zero, is 2131886313 plus n here and 2131231484 plus n in DrawableResources. So
     * rabbit, at position 40, is 2131886353 here and 2131231524 there.
     */
    public static final int brivatix_sticker_name_emoticons_alien = 2131886313;
    public static final int brivatix_sticker_name_emoticons_angel = 2131886314;
    public static final int brivatix_sticker_name_emoticons_angry = 2131886315;
    public static final int brivatix_sticker_name_emoticons_anxious = 2131886316;
    public static final int brivatix_sticker_name_emoticons_asleep = 2131886317;
    public static final int brivatix_sticker_name_emoticons_attention = 2131886318;
    public static final int brivatix_sticker_name_emoticons_baby_chicken = 2131886319;
    public static final int brivatix_sticker_name_emoticons_batman = 2131886320;
    public static final int brivatix_sticker_name_emoticons_beer = 2131886321;
    public static final int brivatix_sticker_name_emoticons_blush = 2131886322;
    public static final int brivatix_sticker_name_emoticons_boxer = 2131886323;
    public static final int brivatix_sticker_name_emoticons_business = 2131886324;
    public static final int brivatix_sticker_name_emoticons_chicken = 2131886325;
    public static final int brivatix_sticker_name_emoticons_cool = 2131886326;
    public static final int brivatix_sticker_name_emoticons_cry = 2131886327;
    public static final int brivatix_sticker_name_emoticons_deceased = 2131886328;
    public static final int brivatix_sticker_name_emoticons_devil = 2131886329;
    public static final int brivatix_sticker_name_emoticons_duckface = 2131886330;
    public static final int brivatix_sticker_name_emoticons_furious = 2131886331;
    public static final int brivatix_sticker_name_emoticons_grin = 2131886332;
    public static final int brivatix_sticker_name_emoticons_guitar = 2131886333;
    public static final int brivatix_sticker_name_emoticons_harry_potter = 2131886334;
    public static final int brivatix_sticker_name_emoticons_hippie = 2131886335;
    public static final int brivatix_sticker_name_emoticons_hitman = 2131886336;
    public static final int brivatix_sticker_name_emoticons_humourous = 2131886337;
    public static final int brivatix_sticker_name_emoticons_idea = 2131886338;
    public static final int brivatix_sticker_name_emoticons_impatient = 2131886339;
    public static final int brivatix_sticker_name_emoticons_kiss = 2131886340;
    public static final int brivatix_sticker_name_emoticons_kisses = 2131886341;
    public static final int brivatix_sticker_name_emoticons_laugh = 2131886342;
    public static final int brivatix_sticker_name_emoticons_loud_cry = 2131886343;
    public static final int brivatix_sticker_name_emoticons_loving = 2131886344;
    public static final int brivatix_sticker_name_emoticons_masked = 2131886345;
    public static final int brivatix_sticker_name_emoticons_music = 2131886346;
    public static final int brivatix_sticker_name_emoticons_nerd = 2131886347;
    public static final int brivatix_sticker_name_emoticons_ninja = 2131886348;
    public static final int brivatix_sticker_name_emoticons_not_speaking_to_you = 2131886349;
    public static final int brivatix_sticker_name_emoticons_pig = 2131886350;
    public static final int brivatix_sticker_name_emoticons_pumpkin = 2131886351;
    public static final int brivatix_sticker_name_emoticons_question = 2131886352;
    public static final int brivatix_sticker_name_emoticons_rabbit = 2131886353;
    public static final int brivatix_sticker_name_emoticons_sad = 2131886354;
    public static final int brivatix_sticker_name_emoticons_sick = 2131886355;
    public static final int brivatix_sticker_name_emoticons_skateboard = 2131886356;
    public static final int brivatix_sticker_name_emoticons_skull = 2131886357;
    public static final int brivatix_sticker_name_emoticons_sleepy = 2131886358;
    public static final int brivatix_sticker_name_emoticons_smile = 2131886359;
    public static final int brivatix_sticker_name_emoticons_smoking = 2131886360;
    public static final int brivatix_sticker_name_emoticons_sobbing = 2131886361;
    public static final int brivatix_sticker_name_emoticons_star = 2131886362;
    public static final int brivatix_sticker_name_emoticons_steaming_furious = 2131886363;
    public static final int brivatix_sticker_name_emoticons_sunbathing = 2131886364;
    public static final int brivatix_sticker_name_emoticons_tired = 2131886365;
    public static final int brivatix_sticker_name_emoticons_tongue_out_wink = 2131886366;
    public static final int brivatix_sticker_name_emoticons_wave = 2131886367;
    public static final int brivatix_sticker_name_emoticons_wide_grin = 2131886368;
    public static final int brivatix_sticker_name_emoticons_wink = 2131886369;
    public static final int brivatix_sticker_name_emoticons_wrestler = 2131886370;
    /**
     * status_bar_notification_info_overflow, 2131886861, is the last and largest value in the
     * class, well past the end of the sticker block at 2131886370.
     */
    public static final int status_bar_notification_info_overflow = 2131886861;
}
