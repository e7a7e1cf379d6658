package t0.a.a.a.b.d.a;

import com.evterex.R;

/**
 * Drawable ids of the emoticon stickers.
 */
public final class a_2 {
    public static final int brivatix_sticker_emoticons_alien = R.drawable.brivatix_sticker_emoticons_alien;
    public static final int brivatix_sticker_emoticons_angel = R.drawable.brivatix_sticker_emoticons_angel;
    public static final int brivatix_sticker_emoticons_angry = R.drawable.brivatix_sticker_emoticons_angry;
    public static final int brivatix_sticker_emoticons_anxious = R.drawable.brivatix_sticker_emoticons_anxious;
    public static final int brivatix_sticker_emoticons_asleep = R.drawable.brivatix_sticker_emoticons_asleep;
    public static final int brivatix_sticker_emoticons_attention = R.drawable.brivatix_sticker_emoticons_attention;
    public static final int brivatix_sticker_emoticons_baby_chicken = R.drawable.brivatix_sticker_emoticons_baby_chicken;
    public static final int brivatix_sticker_emoticons_batman = R.drawable.brivatix_sticker_emoticons_batman;
    public static final int brivatix_sticker_emoticons_beer = R.drawable.brivatix_sticker_emoticons_beer;
    public static final int brivatix_sticker_emoticons_blush = R.drawable.brivatix_sticker_emoticons_blush;
    public static final int brivatix_sticker_emoticons_boxer = R.drawable.brivatix_sticker_emoticons_boxer;
    public static final int brivatix_sticker_emoticons_business = R.drawable.brivatix_sticker_emoticons_business;
    public static final int brivatix_sticker_emoticons_chicken = R.drawable.brivatix_sticker_emoticons_chicken;
    public static final int brivatix_sticker_emoticons_cool = R.drawable.brivatix_sticker_emoticons_cool;
    public static final int brivatix_sticker_emoticons_cry = R.drawable.brivatix_sticker_emoticons_cry;
    public static final int brivatix_sticker_emoticons_deceased = R.drawable.brivatix_sticker_emoticons_deceased;
    public static final int brivatix_sticker_emoticons_devil = R.drawable.brivatix_sticker_emoticons_devil;
    public static final int brivatix_sticker_emoticons_duckface = R.drawable.brivatix_sticker_emoticons_duckface;
    public static final int brivatix_sticker_emoticons_furious = R.drawable.brivatix_sticker_emoticons_furious;
    public static final int brivatix_sticker_emoticons_grin = R.drawable.brivatix_sticker_emoticons_grin;
    public static final int brivatix_sticker_emoticons_guitar = R.drawable.brivatix_sticker_emoticons_guitar;
    public static final int brivatix_sticker_emoticons_harry_potter = R.drawable.brivatix_sticker_emoticons_harry_potter;
    public static final int brivatix_sticker_emoticons_hippie = R.drawable.brivatix_sticker_emoticons_hippie;
    public static final int brivatix_sticker_emoticons_hitman = R.drawable.brivatix_sticker_emoticons_hitman;
    public static final int brivatix_sticker_emoticons_humourous = R.drawable.brivatix_sticker_emoticons_humourous;
    public static final int brivatix_sticker_emoticons_idea = R.drawable.brivatix_sticker_emoticons_idea;
    public static final int brivatix_sticker_emoticons_impatient = R.drawable.brivatix_sticker_emoticons_impatient;
    public static final int brivatix_sticker_emoticons_kiss = R.drawable.brivatix_sticker_emoticons_kiss;
    public static final int brivatix_sticker_emoticons_kisses = R.drawable.brivatix_sticker_emoticons_kisses;
    public static final int brivatix_sticker_emoticons_laugh = R.drawable.brivatix_sticker_emoticons_laugh;
    public static final int brivatix_sticker_emoticons_loud_cry = R.drawable.brivatix_sticker_emoticons_loud_cry;
    public static final int brivatix_sticker_emoticons_loving = R.drawable.brivatix_sticker_emoticons_loving;
    public static final int brivatix_sticker_emoticons_masked = R.drawable.brivatix_sticker_emoticons_masked;
    public static final int brivatix_sticker_emoticons_music = R.drawable.brivatix_sticker_emoticons_music;
    public static final int brivatix_sticker_emoticons_nerd = R.drawable.brivatix_sticker_emoticons_nerd;
    public static final int brivatix_sticker_emoticons_ninja = R.drawable.brivatix_sticker_emoticons_ninja;
    public static final int brivatix_sticker_emoticons_not_speaking_to_you = R.drawable.brivatix_sticker_emoticons_not_speaking_to_you;
    public static final int brivatix_sticker_emoticons_pig = R.drawable.brivatix_sticker_emoticons_pig;
    public static final int brivatix_sticker_emoticons_pumpkin = R.drawable.brivatix_sticker_emoticons_pumpkin;
    public static final int brivatix_sticker_emoticons_question = R.drawable.brivatix_sticker_emoticons_question;
    public static final int brivatix_sticker_emoticons_rabbit = R.drawable.brivatix_sticker_emoticons_rabbit;
    public static final int brivatix_sticker_emoticons_sad = R.drawable.brivatix_sticker_emoticons_sad;
    public static final int brivatix_sticker_emoticons_sick = R.drawable.brivatix_sticker_emoticons_sick;
    public static final int brivatix_sticker_emoticons_skateboard = R.drawable.brivatix_sticker_emoticons_skateboard;
    public static final int brivatix_sticker_emoticons_skull = R.drawable.brivatix_sticker_emoticons_skull;
    public static final int brivatix_sticker_emoticons_sleepy = R.drawable.brivatix_sticker_emoticons_sleepy;
    public static final int brivatix_sticker_emoticons_smile = R.drawable.brivatix_sticker_emoticons_smile;
    public static final int brivatix_sticker_emoticons_smoking = R.drawable.brivatix_sticker_emoticons_smoking;
    public static final int brivatix_sticker_emoticons_sobbing = R.drawable.brivatix_sticker_emoticons_sobbing;
    public static final int brivatix_sticker_emoticons_star = R.drawable.brivatix_sticker_emoticons_star;
    public static final int brivatix_sticker_emoticons_steaming_furious = R.drawable.brivatix_sticker_emoticons_steaming_furious;
    public static final int brivatix_sticker_emoticons_sunbathing = R.drawable.brivatix_sticker_emoticons_sunbathing;
    public static final int brivatix_sticker_emoticons_tired = R.drawable.brivatix_sticker_emoticons_tired;
    public static final int brivatix_sticker_emoticons_tongue_out_wink = R.drawable.brivatix_sticker_emoticons_tongue_out_wink;
    public static final int brivatix_sticker_emoticons_wave = R.drawable.brivatix_sticker_emoticons_wave;
    public static final int brivatix_sticker_emoticons_wide_grin = R.drawable.brivatix_sticker_emoticons_wide_grin;
    public static final int brivatix_sticker_emoticons_wink = R.drawable.brivatix_sticker_emoticons_wink;
    public static final int brivatix_sticker_emoticons_wrestler = R.drawable.brivatix_sticker_emoticons_wrestler;

    private a_2() {
    }
}
