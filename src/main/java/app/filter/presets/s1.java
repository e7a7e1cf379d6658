package app.filter.presets;

import com.evterex.R;

/**
 * String ids of the filter and filter-folder names the photo editor lists.
 */
public final class s1 {
    public static final int pesdk_filter_asset_669 = R.string.pesdk_filter_asset_669;
    public static final int pesdk_filter_asset_70s = R.string.pesdk_filter_asset_70s;
    public static final int pesdk_filter_asset_80s = R.string.pesdk_filter_asset_80s;
    public static final int pesdk_filter_asset_ad1920 = R.string.pesdk_filter_asset_ad1920;
    public static final int pesdk_filter_asset_ancient = R.string.pesdk_filter_asset_ancient;
    public static final int pesdk_filter_asset_bBlue = R.string.pesdk_filter_asset_bBlue;
    public static final int pesdk_filter_asset_bleached = R.string.pesdk_filter_asset_bleached;
    public static final int pesdk_filter_asset_blueShade = R.string.pesdk_filter_asset_blueShade;
    public static final int pesdk_filter_asset_blues = R.string.pesdk_filter_asset_blues;
    public static final int pesdk_filter_asset_breeze = R.string.pesdk_filter_asset_breeze;
    public static final int pesdk_filter_asset_bw = R.string.pesdk_filter_asset_bw;
    public static final int pesdk_filter_asset_candy = R.string.pesdk_filter_asset_candy;
    public static final int pesdk_filter_asset_carb = R.string.pesdk_filter_asset_carb;
    public static final int pesdk_filter_asset_celsius = R.string.pesdk_filter_asset_celsius;
    public static final int pesdk_filter_asset_chest = R.string.pesdk_filter_asset_chest;
    public static final int pesdk_filter_asset_classic = R.string.pesdk_filter_asset_classic;
    public static final int pesdk_filter_asset_colorful = R.string.pesdk_filter_asset_colorful;
    public static final int pesdk_filter_asset_cool = R.string.pesdk_filter_asset_cool;
    public static final int pesdk_filter_asset_creamy = R.string.pesdk_filter_asset_creamy;
    public static final int pesdk_filter_asset_duotoneBreezy = R.string.pesdk_filter_asset_duotoneBreezy;
    public static final int pesdk_filter_asset_duotoneClash = R.string.pesdk_filter_asset_duotoneClash;
    public static final int pesdk_filter_asset_duotoneDeepBlue = R.string.pesdk_filter_asset_duotoneDeepBlue;
    public static final int pesdk_filter_asset_duotoneDesert = R.string.pesdk_filter_asset_duotoneDesert;
    public static final int pesdk_filter_asset_duotoneFrog = R.string.pesdk_filter_asset_duotoneFrog;
    public static final int pesdk_filter_asset_duotonePeach = R.string.pesdk_filter_asset_duotonePeach;
    public static final int pesdk_filter_asset_duotonePlum = R.string.pesdk_filter_asset_duotonePlum;
    public static final int pesdk_filter_asset_duotoneSunset = R.string.pesdk_filter_asset_duotoneSunset;
    public static final int pesdk_filter_asset_dynamic = R.string.pesdk_filter_asset_dynamic;
    public static final int pesdk_filter_asset_elder = R.string.pesdk_filter_asset_elder;
    public static final int pesdk_filter_asset_evening = R.string.pesdk_filter_asset_evening;
    public static final int pesdk_filter_asset_fall = R.string.pesdk_filter_asset_fall;
    public static final int pesdk_filter_asset_fixie = R.string.pesdk_filter_asset_fixie;
    public static final int pesdk_filter_asset_food = R.string.pesdk_filter_asset_food;
    public static final int pesdk_filter_asset_fridge = R.string.pesdk_filter_asset_fridge;
    public static final int pesdk_filter_asset_front = R.string.pesdk_filter_asset_front;
    public static final int pesdk_filter_asset_glam = R.string.pesdk_filter_asset_glam;
    public static final int pesdk_filter_asset_goblin = R.string.pesdk_filter_asset_goblin;
    public static final int pesdk_filter_asset_hicon = R.string.pesdk_filter_asset_hicon;
    public static final int pesdk_filter_asset_k1 = R.string.pesdk_filter_asset_k1;
    public static final int pesdk_filter_asset_k2 = R.string.pesdk_filter_asset_k2;
    public static final int pesdk_filter_asset_k6 = R.string.pesdk_filter_asset_k6;
    public static final int pesdk_filter_asset_keen = R.string.pesdk_filter_asset_keen;
    public static final int pesdk_filter_asset_lenin = R.string.pesdk_filter_asset_lenin;
    public static final int pesdk_filter_asset_litho = R.string.pesdk_filter_asset_litho;
    public static final int pesdk_filter_asset_lomo = R.string.pesdk_filter_asset_lomo;
    public static final int pesdk_filter_asset_lomo100 = R.string.pesdk_filter_asset_lomo100;
    public static final int pesdk_filter_asset_lucid = R.string.pesdk_filter_asset_lucid;
    public static final int pesdk_filter_asset_mellow = R.string.pesdk_filter_asset_mellow;
    public static final int pesdk_filter_asset_neat = R.string.pesdk_filter_asset_neat;
    public static final int pesdk_filter_asset_noGreen = R.string.pesdk_filter_asset_noGreen;
    public static final int pesdk_filter_asset_none = R.string.pesdk_filter_asset_none;
    public static final int pesdk_filter_asset_orchid = R.string.pesdk_filter_asset_orchid;
    public static final int pesdk_filter_asset_pale = R.string.pesdk_filter_asset_pale;
    public static final int pesdk_filter_asset_pitched = R.string.pesdk_filter_asset_pitched;
    public static final int pesdk_filter_asset_plate = R.string.pesdk_filter_asset_plate;
    public static final int pesdk_filter_asset_pro400 = R.string.pesdk_filter_asset_pro400;
    public static final int pesdk_filter_asset_quozi = R.string.pesdk_filter_asset_quozi;
    public static final int pesdk_filter_asset_sepiaHigh = R.string.pesdk_filter_asset_sepiaHigh;
    public static final int pesdk_filter_asset_settled = R.string.pesdk_filter_asset_settled;
    public static final int pesdk_filter_asset_sin = R.string.pesdk_filter_asset_sin;
    public static final int pesdk_filter_asset_soft = R.string.pesdk_filter_asset_soft;
    public static final int pesdk_filter_asset_steel = R.string.pesdk_filter_asset_steel;
    public static final int pesdk_filter_asset_summer = R.string.pesdk_filter_asset_summer;
    public static final int pesdk_filter_asset_sunset = R.string.pesdk_filter_asset_sunset;
    public static final int pesdk_filter_asset_sx = R.string.pesdk_filter_asset_sx;
    public static final int pesdk_filter_asset_tender = R.string.pesdk_filter_asset_tender;
    public static final int pesdk_filter_asset_texas = R.string.pesdk_filter_asset_texas;
    public static final int pesdk_filter_asset_twilight = R.string.pesdk_filter_asset_twilight;
    public static final int pesdk_filter_asset_winter = R.string.pesdk_filter_asset_winter;
    public static final int pesdk_filter_asset_x400 = R.string.pesdk_filter_asset_x400;
    public static final int pesdk_filter_folder_b_and_w = R.string.pesdk_filter_folder_b_and_w;
    public static final int pesdk_filter_folder_cold = R.string.pesdk_filter_folder_cold;
    public static final int pesdk_filter_folder_duotone = R.string.pesdk_filter_folder_duotone;
    public static final int pesdk_filter_folder_legacy = R.string.pesdk_filter_folder_legacy;
    public static final int pesdk_filter_folder_smooth = R.string.pesdk_filter_folder_smooth;
    public static final int pesdk_filter_folder_vintage = R.string.pesdk_filter_folder_vintage;
    public static final int pesdk_filter_folder_warm = R.string.pesdk_filter_folder_warm;

    private s1() {
    }
}
