/*
 * Holds int constants and nothing else. Each is a compile-time constant inlined into any class
 * that reads it, so those readers must be recompiled when a value changes, and being constant
 * expressions they can serve as switch case labels. Names run in ascending ASCII order and values
 * strictly ascend alongside them, so every value is distinct.
 */
package app.resources;

public final class ViewIds {
    /**
     * Values start at 2131361865, the smallest here, and the first seven action_bar entries run
     * consecutively to 2131361871 before a two-value gap to action_container at 2131361874.
     */
    public static final int action_bar = 2131361865;
    public static final int action_bar_activity_content = 2131361866;
    public static final int action_bar_container = 2131361867;
    public static final int action_bar_root = 2131361868;
    public static final int action_bar_spinner = 2131361869;
    public static final int action_bar_subtitle = 2131361870;
    public static final int action_bar_title = 2131361871;
    public static final int action_container = 2131361874;
    public static final int action_context_bar = 2131361875;
    public static final int action_divider = 2131361876;
    public static final int action_image = 2131361878;
    public static final int action_menu_divider = 2131361879;
    public static final int action_menu_presenter = 2131361880;
    public static final int action_mode_bar = 2131361881;
    public static final int action_mode_bar_stub = 2131361882;
    public static final int action_mode_close_button = 2131361883;
    public static final int action_text = 2131361886;
    public static final int actions = 2131361887;
    public static final int activity_chooser_view_content = 2131361888;
    public static final int add = 2131361889;
    /**
     * alertTitle sorts after add and before async because comparison is by character code: after
     * the shared 'a', 'l' (108) is above 'd' (100) and below 's' (115).
     */
    public static final int alertTitle = 2131361894;
    public static final int async = 2131361900;
    public static final int auto = 2131361901;
    public static final int blocking = 2131361909;
    public static final int bottom = 2131361911;
    /**
     * btnCancel, btnPlayStop and btnSand sit 31 and 7 apart (2131361929, 2131361960, 2131361967),
     * so spacing between neighbours varies and gives nothing to compute with.
     */
    public static final int btnCancel = 2131361929;
    public static final int btnPlayStop = 2131361960;
    public static final int btnSand = 2131361967;
    public static final int buttonPanel = 2131361983;
    public static final int center = 2131361996;
    public static final int checkbox = 2131362000;
    public static final int chronometer = 2131362004;
    public static final int container = 2131362018;
    public static final int content = 2131362021;
    public static final int contentPanel = 2131362023;
    public static final int coordinator = 2131362026;
    public static final int custom = 2131362028;
    public static final int customPanel = 2131362029;
    public static final int decor_content_parent = 2131362036;
    public static final int default_activity_button = 2131362038;
    /**
     * The five design_ entries take consecutive values 2131362049 to 2131362053.
     */
    public static final int design_bottom_sheet = 2131362049;
    public static final int design_menu_item_action_area = 2131362050;
    public static final int design_menu_item_action_area_stub = 2131362051;
    public static final int design_menu_item_text = 2131362052;
    public static final int design_navigation_view = 2131362053;
    public static final int edit_query = 2131362069;
    public static final int end = 2131362073;
    public static final int expand_activities_button = 2131362117;
    public static final int expanded_menu = 2131362120;
    public static final int fill = 2131362124;
    public static final int filled = 2131362128;
    public static final int fixed = 2131362134;
    public static final int forever = 2131362146;
    public static final int ghost_view = 2131362153;
    public static final int group_divider = 2131362163;
    public static final int home = 2131362171;
    public static final int icon = 2131362184;
    public static final int icon_group = 2131362185;
    public static final int image = 2131362188;
    public static final int info = 2131362198;
    public static final int italic = 2131362202;
    public static final int item_touch_helper_previous_elevation = 2131362204;
    public static final int ivAvatar = 2131362206;
    public static final int labeled = 2131362242;
    public static final int largeLabel = 2131362243;
    public static final int layoutHeader = 2131362249;
    public static final int left = 2131362257;
    public static final int line1 = 2131362260;
    public static final int line3 = 2131362261;
    /**
     * listMode comes before list_item because uppercase 'M' (77) is below '_' (95); the same rule
     * puts parentPanel before parent_matrix and scrollView before scrollable.
     */
    public static final int listMode = 2131362263;
    public static final int list_item = 2131362264;
    public static final int masked = 2131362268;
    public static final int message = 2131362279;
    public static final int mini = 2131362283;
    public static final int mtrl_child_content_container = 2131362301;
    public static final int mtrl_internal_children_alpha_tag = 2131362302;
    public static final int multiply = 2131362312;
    public static final int navigation_header_container = 2131362313;
    public static final int none = 2131362317;
    public static final int normal = 2131362318;
    /**
     * notification_background and the two notification_main_column entries are consecutive,
     * 2131362320 to 2131362322.
     */
    public static final int notification_background = 2131362320;
    public static final int notification_main_column = 2131362321;
    public static final int notification_main_column_container = 2131362322;
    public static final int outline = 2131362330;
    public static final int parallax = 2131362332;
    public static final int parentPanel = 2131362334;
    public static final int parent_matrix = 2131362336;
    /**
     * pin is the only entry between parent_matrix (2131362336) and progress_circular (2131362355),
     * at 2131362349; a new name sorted between them needs a value inside that gap to keep name
     * order and value order matched.
     */
    public static final int pin = 2131362349;
    public static final int progress_circular = 2131362355;
    public static final int progress_horizontal = 2131362356;
    public static final int radio = 2131362359;
    public static final int right = 2131362363;
    public static final int right_icon = 2131362364;
    public static final int right_side = 2131362365;
    public static final int save_non_transition_alpha = 2131362382;
    public static final int screen = 2131362388;
    public static final int scrollIndicatorDown = 2131362390;
    public static final int scrollIndicatorUp = 2131362391;
    public static final int scrollView = 2131362392;
    public static final int scrollable = 2131362393;
    /**
     * The ten search_ entries from search_badge to search_voice_btn run consecutively, 2131362397
     * to 2131362406.
     */
    public static final int search_badge = 2131362397;
    public static final int search_bar = 2131362398;
    public static final int search_button = 2131362399;
    public static final int search_close_btn = 2131362400;
    public static final int search_edit_frame = 2131362401;
    public static final int search_go_btn = 2131362402;
    public static final int search_mag_icon = 2131362403;
    public static final int search_plate = 2131362404;
    public static final int search_src_text = 2131362405;
    public static final int search_voice_btn = 2131362406;
    public static final int select_dialog_listview = 2131362410;
    /**
     * selected follows select_dialog_listview because at the seventh character '_' (95) is below
     * 'e' (101).
     */
    public static final int selected = 2131362411;
    public static final int shortcut = 2131362415;
    public static final int smallLabel = 2131362425;
    public static final int snackbar_action = 2131362426;
    public static final int snackbar_text = 2131362427;
    public static final int spacer = 2131362430;
    public static final int split_action_bar = 2131362434;
    /**
     * src_atop, src_in and src_over are consecutive (2131362438 to 2131362440) and in name order,
     * since 'a' is below 'i', which is below 'o'.
     */
    public static final int src_atop = 2131362438;
    public static final int src_in = 2131362439;
    public static final int src_over = 2131362440;
    public static final int start = 2131362442;
    public static final int stretch = 2131362451;
    public static final int submenuarrow = 2131362453;
    public static final int submit_area = 2131362454;
    public static final int tabMode = 2131362460;
    public static final int tag_transition_group = 2131362466;
    public static final int tag_unhandled_key_event_manager = 2131362467;
    public static final int tag_unhandled_key_listeners = 2131362468;
    public static final int text = 2131362474;
    public static final int text2 = 2131362475;
    /**
     * textSpacerNoButtons and textSpacerNoTitle precede textinput_counter since 'S' (83) is below
     * 'i' (105).
     */
    public static final int textSpacerNoButtons = 2131362478;
    public static final int textSpacerNoTitle = 2131362479;
    public static final int textinput_counter = 2131362486;
    public static final int textinput_error = 2131362487;
    public static final int textinput_helper_text = 2131362488;
    public static final int time = 2131362490;
    public static final int timerContainer = 2131362491;
    public static final int title = 2131362492;
    public static final int titleDividerNoCustom = 2131362493;
    public static final int title_template = 2131362494;
    public static final int top = 2131362499;
    public static final int topPanel = 2131362500;
    public static final int touch_outside = 2131362502;
    /**
     * transition_current_scene through transition_transform are five consecutive values,
     * 2131362505 to 2131362509.
     */
    public static final int transition_current_scene = 2131362505;
    public static final int transition_layout_save = 2131362506;
    public static final int transition_position = 2131362507;
    public static final int transition_scene_layoutid_cache = 2131362508;
    public static final int transition_transform = 2131362509;
    public static final int trim_control = 2131362512;
    public static final int tvFileSize = 2131362544;
    public static final int tvName = 2131362568;
    public static final int tvSelectDuration = 2131362583;
    public static final int tvTotalDuration = 2131362594;
    public static final int uniform = 2131362606;
    public static final int unlabeled = 2131362607;
    public static final int up = 2131362608;
    /**
     * vTimeLine sorts before vTimelineSeeker because 'L' (76) is below 'l' (108), and
     * vVideoProgress before videoContainer because 'V' (86) is below 'i' (105); comparison is
     * case-sensitive, so capitalisation alone decides these neighbours.
     */
    public static final int vTimeLine = 2131362625;
    public static final int vTimelineSeeker = 2131362626;
    public static final int vVideoProgress = 2131362628;
    public static final int videoContainer = 2131362632;
    public static final int videoView = 2131362633;
    public static final int view_offset_helper = 2131362636;
    public static final int visible = 2131362638;
    /**
     * wrap_content holds the largest value, 2131362646, which is 523434 below the smallest
     * StringIds value 2131886080, so the two ranges don't overlap and no int from this class
     * equals any StringIds constant.
     */
    public static final int wrap_content = 2131362646;
}
