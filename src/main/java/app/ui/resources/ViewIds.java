/*
 * Holds int ids for views as compile-time constants, which javac inlines into each class that
 * reads them, so callers see a changed value only after recompiling. The entries follow rising
 * value rather than strict name order. That is why brivatixActionBar sits between image and info.
 */
package app.ui.resources;

/**
 * The annotation only quiets compiler and IDE warnings; it has source retention.
 */
@SuppressWarnings({"all", "WeakerAccess"})
final public class ViewIds {

    static public final int acceptButton = 2131361829;
    static public final int actionBarTitleBox = 2131361864;
    static public final int action_container = 2131361874;
    static public final int action_divider = 2131361876;
    static public final int action_image = 2131361878;
    static public final int action_text = 2131361886;
    static public final int actions = 2131361887;
    static public final int agreeButton = 2131361893;
    static public final int async = 2131361900;
    static public final int blocking = 2131361909;
    static public final int bottom = 2131361911;
    static public final int cancelButton = 2131361988;
    static public final int chronometer = 2131362004;
    static public final int colorPicker = 2131362011;
    static public final int colorView = 2131362012;
    // color_picker_alpha, _hue and _select hold three consecutive ids, 2131362013 to 2131362015,
    // right after colorPicker and colorView.
    static public final int color_picker_alpha = 2131362013;
    static public final int color_picker_hue = 2131362014;
    static public final int color_picker_select = 2131362015;
    static public final int confirmCancelDialogId = 2131362016;
    static public final int contentHolder = 2131362022;
    static public final int disagreeButton = 2131362059;
    static public final int draggerThumb = 2131362064;
    static public final int editorImageView = 2131362070;
    static public final int editorTitle = 2131362071;
    static public final int end = 2131362073;
    static public final int forever = 2131362146;
    static public final int glGroundView = 2131362159;
    static public final int icon = 2131362184;
    static public final int icon_group = 2131362185;
    static public final int image = 2131362188;
    static public final int brivatixActionBar = 2131362194;
    static public final int info = 2131362198;
    static public final int italic = 2131362202;
    static public final int itemOptionIcon = 2131362203;
    static public final int item_touch_helper_previous_elevation = 2131362204;
    static public final int label = 2131362240;
    static public final int left = 2131362257;
    // line1 and line3 are adjacent at 2131362260 and 2131362261, and no line2 is named here.
    static public final int line1 = 2131362260;
    static public final int line3 = 2131362261;
    static public final int none = 2131362317;
    static public final int normal = 2131362318;
    // notificationBackground and notification_background differ only in naming style. They are
    // distinct ids, 2131362319 and 2131362320, and are not interchangeable.
    static public final int notificationBackground = 2131362319;
    static public final int notification_background = 2131362320;
    static public final int notification_main_column = 2131362321;
    static public final int notification_main_column_container = 2131362322;
    static public final int optionBar = 2131362326;
    static public final int optionList = 2131362327;
    static public final int progress = 2131362352;
    static public final int progressBar = 2131362353;
    static public final int progressView = 2131362354;
    static public final int quickOptionList = 2131362357;
    static public final int right = 2131362363;
    static public final int right_icon = 2131362364;
    static public final int right_side = 2131362365;
    static public final int rootView = 2131362368;
    // seekBar, seekBarContainer and seekBarSlider are consecutive, running from 2131362407 to
    // 2131362409.
    static public final int seekBar = 2131362407;
    static public final int seekBarContainer = 2131362408;
    static public final int seekBarSlider = 2131362409;
    static public final int selected_overlay = 2131362412;
    static public final int spacer = 2131362430;
    static public final int start = 2131362442;
    static public final int tag_transition_group = 2131362466;
    static public final int text = 2131362474;
    static public final int text2 = 2131362475;
    static public final int time = 2131362490;
    static public final int title = 2131362492;
    static public final int toolPanelContainer = 2131362496;
    // top, at 2131362499, holds the largest id in the class.
    static public final int top = 2131362499;

}
