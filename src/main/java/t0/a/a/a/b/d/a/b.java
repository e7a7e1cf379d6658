package t0.a.a.a.b.d.a;

import com.evterex.R;

/**
 * String ids of the emoticon sticker category and its sticker names.
 */
public final class b {
    public static final int brivatix_sticker_category_name_emoticons = R.string.brivatix_sticker_category_name_emoticons;
    public static final int brivatix_sticker_name_emoticons_alien = R.string.brivatix_sticker_name_emoticons_alien;
    public static final int brivatix_sticker_name_emoticons_angel = R.string.brivatix_sticker_name_emoticons_angel;
    public static final int brivatix_sticker_name_emoticons_angry = R.string.brivatix_sticker_name_emoticons_angry;
    public static final int brivatix_sticker_name_emoticons_anxious = R.string.brivatix_sticker_name_emoticons_anxious;
    public static final int brivatix_sticker_name_emoticons_asleep = R.string.brivatix_sticker_name_emoticons_asleep;
    public static final int brivatix_sticker_name_emoticons_attention = R.string.brivatix_sticker_name_emoticons_attention;
    public static final int brivatix_sticker_name_emoticons_baby_chicken = R.string.brivatix_sticker_name_emoticons_baby_chicken;
    public static final int brivatix_sticker_name_emoticons_batman = R.string.brivatix_sticker_name_emoticons_batman;
    public static final int brivatix_sticker_name_emoticons_beer = R.string.brivatix_sticker_name_emoticons_beer;
    public static final int brivatix_sticker_name_emoticons_blush = R.string.brivatix_sticker_name_emoticons_blush;
    public static final int brivatix_sticker_name_emoticons_boxer = R.string.brivatix_sticker_name_emoticons_boxer;
    public static final int brivatix_sticker_name_emoticons_business = R.string.brivatix_sticker_name_emoticons_business;
    public static final int brivatix_sticker_name_emoticons_chicken = R.string.brivatix_sticker_name_emoticons_chicken;
    public static final int brivatix_sticker_name_emoticons_cool = R.string.brivatix_sticker_name_emoticons_cool;
    public static final int brivatix_sticker_name_emoticons_cry = R.string.brivatix_sticker_name_emoticons_cry;
    public static final int brivatix_sticker_name_emoticons_deceased = R.string.brivatix_sticker_name_emoticons_deceased;
    public static final int brivatix_sticker_name_emoticons_devil = R.string.brivatix_sticker_name_emoticons_devil;
    public static final int brivatix_sticker_name_emoticons_duckface = R.string.brivatix_sticker_name_emoticons_duckface;
    public static final int brivatix_sticker_name_emoticons_furious = R.string.brivatix_sticker_name_emoticons_furious;
    public static final int brivatix_sticker_name_emoticons_grin = R.string.brivatix_sticker_name_emoticons_grin;
    public static final int brivatix_sticker_name_emoticons_guitar = R.string.brivatix_sticker_name_emoticons_guitar;
    public static final int brivatix_sticker_name_emoticons_harry_potter = R.string.brivatix_sticker_name_emoticons_harry_potter;
    public static final int brivatix_sticker_name_emoticons_hippie = R.string.brivatix_sticker_name_emoticons_hippie;
    public static final int brivatix_sticker_name_emoticons_hitman = R.string.brivatix_sticker_name_emoticons_hitman;
    public static final int brivatix_sticker_name_emoticons_humourous = R.string.brivatix_sticker_name_emoticons_humourous;
    public static final int brivatix_sticker_name_emoticons_idea = R.string.brivatix_sticker_name_emoticons_idea;
    public static final int brivatix_sticker_name_emoticons_impatient = R.string.brivatix_sticker_name_emoticons_impatient;
    public static final int brivatix_sticker_name_emoticons_kiss = R.string.brivatix_sticker_name_emoticons_kiss;
    public static final int brivatix_sticker_name_emoticons_kisses = R.string.brivatix_sticker_name_emoticons_kisses;
    public static final int brivatix_sticker_name_emoticons_laugh = R.string.brivatix_sticker_name_emoticons_laugh;
    public static final int brivatix_sticker_name_emoticons_loud_cry = R.string.brivatix_sticker_name_emoticons_loud_cry;
    public static final int brivatix_sticker_name_emoticons_loving = R.string.brivatix_sticker_name_emoticons_loving;
    public static final int brivatix_sticker_name_emoticons_masked = R.string.brivatix_sticker_name_emoticons_masked;
    public static final int brivatix_sticker_name_emoticons_music = R.string.brivatix_sticker_name_emoticons_music;
    public static final int brivatix_sticker_name_emoticons_nerd = R.string.brivatix_sticker_name_emoticons_nerd;
    public static final int brivatix_sticker_name_emoticons_ninja = R.string.brivatix_sticker_name_emoticons_ninja;
    public static final int brivatix_sticker_name_emoticons_not_speaking_to_you = R.string.brivatix_sticker_name_emoticons_not_speaking_to_you;
    public static final int brivatix_sticker_name_emoticons_pig = R.string.brivatix_sticker_name_emoticons_pig;
    public static final int brivatix_sticker_name_emoticons_pumpkin = R.string.brivatix_sticker_name_emoticons_pumpkin;
    public static final int brivatix_sticker_name_emoticons_question = R.string.brivatix_sticker_name_emoticons_question;
    public static final int brivatix_sticker_name_emoticons_rabbit = R.string.brivatix_sticker_name_emoticons_rabbit;
    public static final int brivatix_sticker_name_emoticons_sad = R.string.brivatix_sticker_name_emoticons_sad;
    public static final int brivatix_sticker_name_emoticons_sick = R.string.brivatix_sticker_name_emoticons_sick;
    public static final int brivatix_sticker_name_emoticons_skateboard = R.string.brivatix_sticker_name_emoticons_skateboard;
    public static final int brivatix_sticker_name_emoticons_skull = R.string.brivatix_sticker_name_emoticons_skull;
    public static final int brivatix_sticker_name_emoticons_sleepy = R.string.brivatix_sticker_name_emoticons_sleepy;
    public static final int brivatix_sticker_name_emoticons_smile = R.string.brivatix_sticker_name_emoticons_smile;
    public static final int brivatix_sticker_name_emoticons_smoking = R.string.brivatix_sticker_name_emoticons_smoking;
    public static final int brivatix_sticker_name_emoticons_sobbing = R.string.brivatix_sticker_name_emoticons_sobbing;
    public static final int brivatix_sticker_name_emoticons_star = R.string.brivatix_sticker_name_emoticons_star;
    public static final int brivatix_sticker_name_emoticons_steaming_furious = R.string.brivatix_sticker_name_emoticons_steaming_furious;
    public static final int brivatix_sticker_name_emoticons_sunbathing = R.string.brivatix_sticker_name_emoticons_sunbathing;
    public static final int brivatix_sticker_name_emoticons_tired = R.string.brivatix_sticker_name_emoticons_tired;
    public static final int brivatix_sticker_name_emoticons_tongue_out_wink = R.string.brivatix_sticker_name_emoticons_tongue_out_wink;
    public static final int brivatix_sticker_name_emoticons_wave = R.string.brivatix_sticker_name_emoticons_wave;
    public static final int brivatix_sticker_name_emoticons_wide_grin = R.string.brivatix_sticker_name_emoticons_wide_grin;
    public static final int brivatix_sticker_name_emoticons_wink = R.string.brivatix_sticker_name_emoticons_wink;
    public static final int brivatix_sticker_name_emoticons_wrestler = R.string.brivatix_sticker_name_emoticons_wrestler;

    private b() {
    }
}
