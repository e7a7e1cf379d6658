/*
 * Holds named integer identifiers as public static final fields. Most are compile-time constants,
 * while those declared without a value are assigned once in the static block below.
 */
package app.resource;

/**
 * App Identifiers used for various items
 */
public final class IdResources {

  /**
   * A field with an initializer is a compile-time constant, so other classes copy its value when
   * they compile. Changing it only reaches them once they are rebuilt.
   */
  public static final int acceptButton = 0x7f0a0025;
  public static final int actionBarTitleBox = 0x7f0a0048;
  public static final int action_container = 0x7f0a0052;
  public static final int action_divider = 0x7f0a0054;
  public static final int action_image = 0x7f0a0056;
  public static final int action_text = 0x7f0a005e;
  public static final int actions = 0x7f0a005f;
  public static final int agreeButton = 0x7f0a0065;
  public static final int async = 0x7f0a006c;
  public static final int blocking = 0x7f0a0075;
  public static final int bottom = 0x7f0a0077;
  public static final int cancelButton = 0x7f0a00c4;
  public static final int chronometer = 0x7f0a00d4;
  public static final int colorPicker = 0x7f0a00db;
  public static final int colorView = 0x7f0a00dc;
  public static final int color_picker_alpha = 0x7f0a00dd;
  public static final int color_picker_hue = 0x7f0a00de;
  public static final int color_picker_select = 0x7f0a00df;
  public static final int confirmCancelDialogId = 0x7f0a00e0;
  /**
   * Declared blank and assigned in the static block, so it is not a compile-time constant. It
   * cannot be a switch case label, and reading it from another class first initializes this class.
   */
  public static final int contentHolder;
  public static final int disagreeButton = 0x7f0a010b;
  public static final int draggerThumb = 0x7f0a0110;
  public static final int editorImageView = 0x7f0a0116;
  public static final int editorTitle = 0x7f0a0117;
  public static final int end = 0x7f0a0119;
  public static final int forever = 0x7f0a0162;
  public static final int glGroundView = 0x7f0a016f;
  public static final int icon = 0x7f0a0188;
  public static final int icon_group = 0x7f0a0189;
  /**
   * Like contentHolder, this is a blank final whose value is set in the static block.
   */
  public static final int image;
  public static final int brivatixActionBar = 0x7f0a0192;
  public static final int info = 0x7f0a0196;
  public static final int italic = 0x7f0a019a;
  public static final int itemOptionIcon = 0x7f0a019b;
  public static final int item_touch_helper_previous_elevation = 0x7f0a019c;
  public static final int label;
  public static final int left = 0x7f0a01d1;
  public static final int line1 = 0x7f0a01d4;
  public static final int line3 = 0x7f0a01d5;
  public static final int modeBar;
  public static final int modesList;
  public static final int none = 0x7f0a020d;
  public static final int normal = 0x7f0a020e;
  public static final int notificationBackground = 0x7f0a020f;
  public static final int notification_background = 0x7f0a0210;
  public static final int notification_main_column = 0x7f0a0211;
  public static final int notification_main_column_container = 0x7f0a0212;
  public static final int optionBar = 0x7f0a0216;
  public static final int optionList;
  public static final int progress = 0x7f0a0230;
  public static final int progressBar = 0x7f0a0231;
  public static final int progressView = 0x7f0a0232;
  public static final int quickOptionList = 0x7f0a0235;
  public static final int right = 0x7f0a023b;
  public static final int right_icon = 0x7f0a023c;
  public static final int right_side = 0x7f0a023d;
  public static final int rootView = 0x7f0a0240;
  /**
   * seekBar is a blank final, while seekBarContainer and seekBarSlider next to it are constants.
   * Only reads of seekBar go through class initialization.
   */
  public static final int seekBar;
  public static final int seekBarContainer = 0x7f0a0268;
  public static final int seekBarSlider = 0x7f0a0269;
  public static final int selected_overlay;
  public static final int selected_shuffle;
  public static final int spacer = 0x7f0a027e;
  public static final int start = 0x7f0a028a;
  public static final int tag_transition_group = 0x7f0a02a2;
  public static final int text = 0x7f0a02aa;
  public static final int text2 = 0x7f0a02ab;
  public static final int time = 0x7f0a02ba;
  public static final int title = 0x7f0a02bc;
  public static final int toolPanelContainer = 0x7f0a02c0;
  public static final int top = 0x7f0a02c3;
  public static final int value;

  static {
    // Each blank final declared above must be assigned exactly once here, or the class fails to
    // compile. Moving a field between this block and its declaration changes whether callers
    // inline it.
    contentHolder = 0x7f0a00e6;
    image = 0x7f0a018c;
    label = 0x7f0a01c0;
    modeBar = 0x7f0a01ec;
    modesList = 0x7f0a01ed;
    optionList = 0x7f0a0217;
    seekBar = 0x7f0a0267;
    selected_overlay = 0x7f0a026c;
    selected_shuffle = 0x7f0a026d;
    value = 0x7f0a0346;
  }

}
