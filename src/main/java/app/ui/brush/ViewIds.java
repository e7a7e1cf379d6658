/*
 * Holds int id constants whose values rise in declaration order even where the names leave
 * alphabetical order, as with brivatixActionBar between image and info. Five fields are blank
 * finals assigned by the static block. The rest are compile-time constants inlined into the
 * classes that read them.
 */
package app.ui.brush;

public final class ViewIds {
    public static final int acceptButton = 2131361829;

    public static final int actionBarTitleBox = 2131361864;

    public static final int action_container = 2131361874;

    public static final int action_divider = 2131361876;

    public static final int action_image = 2131361878;

    public static final int action_text = 2131361886;

    public static final int actions = 2131361887;

    public static final int agreeButton = 2131361893;

    public static final int async = 2131361900;

    public static final int blocking = 2131361909;

    public static final int blurView = 2131361910;

    public static final int bottom = 2131361911;

    /**
     * This field and brushToolPreview are blank finals set to 2131361915 and 2131361916, just
     * after bottom at 2131361911. They cannot be used as switch case labels.
     */
    public static final int brushPreviewPopup;

    public static final int brushToolPreview;

    public static final int cancelButton = 2131361988;

    public static final int chronometer = 2131362004;

    public static final int colorPicker = 2131362011;

    public static final int colorView = 2131362012;

    public static final int color_picker_alpha = 2131362013;

    public static final int color_picker_hue = 2131362014;

    public static final int color_picker_select = 2131362015;

    public static final int confirmCancelDialogId = 2131362016;

    public static final int contentHolder = 2131362022;

    public static final int disagreeButton = 2131362059;

    public static final int draggerThumb = 2131362064;

    public static final int editorImageView = 2131362070;

    public static final int editorTitle = 2131362071;

    public static final int end = 2131362073;

    public static final int forever = 2131362146;

    public static final int glGroundView = 2131362159;

    public static final int icon = 2131362184;

    public static final int icon_group = 2131362185;

    public static final int image = 2131362188;

    public static final int brivatixActionBar = 2131362194;

    public static final int info = 2131362198;

    public static final int italic = 2131362202;

    public static final int itemOptionIcon = 2131362203;

    public static final int item_touch_helper_previous_elevation = 2131362204;

    public static final int label = 2131362240;

    public static final int left = 2131362257;

    public static final int line1 = 2131362260;

    public static final int line3 = 2131362261;

    public static final int none = 2131362317;

    public static final int normal = 2131362318;

    public static final int notificationBackground = 2131362319;

    public static final int notification_background = 2131362320;

    public static final int notification_main_column = 2131362321;

    public static final int notification_main_column_container = 2131362322;

    public static final int optionBar = 2131362326;

    /**
     * Blank final set to 2131362327, one above optionBar at 2131362326.
     */
    public static final int optionList;

    public static final int progress = 2131362352;

    public static final int progressBar = 2131362353;

    public static final int progressView = 2131362354;

    /**
     * Blank final set to 2131362357, between progressView at 2131362354 and right at 2131362363.
     */
    public static final int quickOptionList;

    public static final int right = 2131362363;

    public static final int right_icon = 2131362364;

    public static final int right_side = 2131362365;

    public static final int rootView = 2131362368;

    /**
     * Blank final set to 2131362407, one below seekBarContainer at 2131362408 and two below
     * seekBarSlider.
     */
    public static final int seekBar;

    public static final int seekBarContainer = 2131362408;

    public static final int seekBarSlider = 2131362409;

    public static final int selected_overlay = 2131362412;

    public static final int spacer = 2131362430;

    public static final int start = 2131362442;

    public static final int tag_transition_group = 2131362466;

    public static final int text = 2131362474;

    public static final int text2 = 2131362475;

    public static final int time = 2131362490;

    public static final int title = 2131362492;

    public static final int toolPanelContainer = 2131362496;

    public static final int top = 2131362499;

    static {
        brushPreviewPopup = 2131361915;
        brushToolPreview = 2131361916;
        optionList = 2131362327;
        quickOptionList = 2131362357;
        seekBar = 2131362407;
    }
}
