/*
 * Maps style names to fixed integer ids through public static final int fields and nothing else,
 * so the class has no methods and no state that changes. Each name grows out of a shorter one by
 * one underscore-joined segment, as in Brivatix, Brivatix_PESDK and Brivatix_PESDK_Camera, so the
 * fields form a tree with branches named Camera, Editor (holding Activity, Panel and Popup),
 * SeekSlider, Widget and default. Values rise strictly from top to bottom, so no two fields share
 * an id. Callers read the fields directly, and because they are compile-time constants, Java
 * copies each value into the calling class when that class is compiled, so a changed value reaches
 * callers only after they are recompiled.
 */
package ui.resources;

/**
 * This class provides constants for style resource ids.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public final class StyleIds {
    // This is the smallest id in the class and the root of every Brivatix_ name. From here down to
    // Brivatix_PESDK_default_OptionList each field is exactly one above the field before it, so
    // the 192 fields span 2131951882 through 2131952073 without a gap. Keeping that pattern after
    // an insertion means shifting every later value in the run.
    public static final int Brivatix = 2131951882;
    // Every remaining Brivatix field through 2131952073 begins with this prefix, so it is the
    // branch point for the Camera, Editor, SeekSlider, Widget and default groups below.
    public static final int Brivatix_PESDK = 2131951883;
    public static final int Brivatix_PESDK_Button = 2131951884;
    // The Camera group runs from 2131951885 to 2131951906, twenty-two ids, with CameraPreview and
    // UI as its only two sub-branches.
    public static final int Brivatix_PESDK_Camera = 2131951885;
    public static final int Brivatix_PESDK_Camera_CameraPreview = 2131951886;
    public static final int Brivatix_PESDK_Camera_CameraPreview_Focus = 2131951887;
    public static final int Brivatix_PESDK_Camera_CameraPreview_Surface = 2131951888;
    public static final int Brivatix_PESDK_Camera_UI = 2131951889;
    public static final int Brivatix_PESDK_Camera_UI_Footer = 2131951890;
    // Children follow their parent at once: Footer_Button is 2131951891, and its three buttons
    // take 2131951892 to 2131951894 before the sibling Footer_Container gets 2131951895.
    public static final int Brivatix_PESDK_Camera_UI_Footer_Button = 2131951891;
    public static final int Brivatix_PESDK_Camera_UI_Footer_Button_FilterButton = 2131951892;
    public static final int Brivatix_PESDK_Camera_UI_Footer_Button_GalleryButton = 2131951893;
    public static final int Brivatix_PESDK_Camera_UI_Footer_Button_ShutterButton = 2131951894;
    public static final int Brivatix_PESDK_Camera_UI_Footer_Container = 2131951895;
    public static final int Brivatix_PESDK_Camera_UI_Footer_ExpandableContainer = 2131951896;
    public static final int Brivatix_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2131951897;
    // SeekSlider_Transparent (2131951899) directly follows SeekSlider (2131951898). The same pair
    // appears at the PESDK level with ids 2131952049 and 2131952050, so the two pairs have
    // separate ids despite their matching endings.
    public static final int Brivatix_PESDK_Camera_UI_Footer_SeekSlider = 2131951898;
    public static final int Brivatix_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2131951899;
    // The Header group starts at 2131951900, right after the last Footer id. FlashButton
    // (2131951902) keeps its Icon and Label children at 2131951903 and 2131951904, ahead of
    // HDRButton at 2131951905.
    public static final int Brivatix_PESDK_Camera_UI_Header = 2131951900;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button = 2131951901;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button_FlashButton = 2131951902;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2131951903;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2131951904;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button_HDRButton = 2131951905;
    public static final int Brivatix_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2131951906;
    // The Editor branch is the largest. From 2131951907 through Popup_Progress_Value at 2131952048
    // it holds 142 ids under Activity, Panel and Popup.
    public static final int Brivatix_PESDK_Editor = 2131951907;
    public static final int Brivatix_PESDK_Editor_Activity = 2131951908;
    public static final int Brivatix_PESDK_Editor_Activity_ActionBar = 2131951909;
    public static final int Brivatix_PESDK_Editor_Activity_Preview = 2131951910;
    public static final int Brivatix_PESDK_Editor_Activity_Progress = 2131951911;
    public static final int Brivatix_PESDK_Editor_Activity_ToolPanelContainer = 2131951912;
    // Panel owns 2131951913 to 2131952032. Its groups are numbered back to back, so the first id
    // of each group is one above the last id of the group before it; for example, Brush
    // (2131951917) follows Adjust_SmallOptionList (2131951916).
    public static final int Brivatix_PESDK_Editor_Panel = 2131951913;
    public static final int Brivatix_PESDK_Editor_Panel_Adjust = 2131951914;
    public static final int Brivatix_PESDK_Editor_Panel_Adjust_SeekSlider = 2131951915;
    public static final int Brivatix_PESDK_Editor_Panel_Adjust_SmallOptionList = 2131951916;
    public static final int Brivatix_PESDK_Editor_Panel_Brush = 2131951917;
    public static final int Brivatix_PESDK_Editor_Panel_Brush_SeekSlider = 2131951918;
    public static final int Brivatix_PESDK_Editor_Panel_Brush_SmallOptionList = 2131951919;
    public static final int Brivatix_PESDK_Editor_Panel_Color = 2131951920;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorItem = 2131951921;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorItem_Background = 2131951922;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorItem_Icon = 2131951923;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2131951924;
    // Panel_Color_ColorPicker (2131951925) and Widget_ColorPicker (2131952059) share a final
    // segment but are separate fields with separate ids, so code must choose by the full name.
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorPicker = 2131951925;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorPipetteItem = 2131951926;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2131951927;
    public static final int Brivatix_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2131951928;
    public static final int Brivatix_PESDK_Editor_Panel_Filter = 2131951929;
    public static final int Brivatix_PESDK_Editor_Panel_Filter_FilterItem = 2131951930;
    public static final int Brivatix_PESDK_Editor_Panel_Filter_FilterItem_Border = 2131951931;
    public static final int Brivatix_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2131951932;
    public static final int Brivatix_PESDK_Editor_Panel_Filter_FilterItem_Label = 2131951933;
    public static final int Brivatix_PESDK_Editor_Panel_Filter_SeekSlider = 2131951934;
    public static final int Brivatix_PESDK_Editor_Panel_Focus = 2131951935;
    public static final int Brivatix_PESDK_Editor_Panel_Focus_OptionContainer = 2131951936;
    public static final int Brivatix_PESDK_Editor_Panel_Focus_SeekSlider = 2131951937;
    public static final int Brivatix_PESDK_Editor_Panel_Font = 2131951938;
    public static final int Brivatix_PESDK_Editor_Panel_Font_Expandable = 2131951939;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontItem = 2131951940;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontItem_Label = 2131951941;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontItem_Text = 2131951942;
    // FontVertical (2131951943) is followed by its child FontVertical_Container (2131951944) and
    // only then by FontVerticalItem (2131951945). A parent's underscore children come before a
    // sibling whose name just extends the parent's name with more letters.
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontVertical = 2131951943;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontVertical_Container = 2131951944;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontVerticalItem = 2131951945;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2131951946;
    public static final int Brivatix_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2131951947;
    public static final int Brivatix_PESDK_Editor_Panel_Font_OptionList = 2131951948;
    public static final int Brivatix_PESDK_Editor_Panel_Font_Thumb = 2131951949;
    public static final int Brivatix_PESDK_Editor_Panel_Frame = 2131951950;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_FrameItem = 2131951951;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2131951952;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_FrameItem_Label = 2131951953;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2131951954;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_FrameOption = 2131951955;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_OptionList = 2131951956;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_SeekSlider = 2131951957;
    public static final int Brivatix_PESDK_Editor_Panel_Frame_SmallOptionList = 2131951958;
    // Menu has both an OptionList and a SmallOptionList child, at 2131951960 and 2131951961.
    // Frame, Sticker, Text and ObviLix also have both, each pair with its own ids, while Adjust
    // and Brush have only SmallOptionList and Font has only OptionList.
    public static final int Brivatix_PESDK_Editor_Panel_Menu = 2131951959;
    public static final int Brivatix_PESDK_Editor_Panel_Menu_OptionList = 2131951960;
    public static final int Brivatix_PESDK_Editor_Panel_Menu_SmallOptionList = 2131951961;
    public static final int Brivatix_PESDK_Editor_Panel_Option = 2131951962;
    public static final int Brivatix_PESDK_Editor_Panel_Option_OptionItem = 2131951963;
    public static final int Brivatix_PESDK_Editor_Panel_Option_OptionItem_Icon = 2131951964;
    public static final int Brivatix_PESDK_Editor_Panel_Option_OptionItem_Label = 2131951965;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay = 2131951966;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_BlendModeItem = 2131951967;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2131951968;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_ModeContainer = 2131951969;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_ModeList = 2131951970;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem = 2131951971;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2131951972;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2131951973;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2131951974;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2131951975;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2131951976;
    public static final int Brivatix_PESDK_Editor_Panel_Overlay_SeekSlider = 2131951977;
    // SmallOptionItem sits directly under Panel rather than inside a tool group. It takes
    // 2131951978, between Overlay_SeekSlider (2131951977) and Sticker (2131951980), and its Icon
    // child takes 2131951979.
    public static final int Brivatix_PESDK_Editor_Panel_SmallOptionItem = 2131951978;
    public static final int Brivatix_PESDK_Editor_Panel_SmallOptionItem_Icon = 2131951979;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker = 2131951980;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_Expandable = 2131951981;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2131951982;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2131951983;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_OptionList = 2131951984;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_SeekSlider = 2131951985;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_SmallOptionList = 2131951986;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2131951987;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2131951988;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2131951989;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerItem = 2131951990;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2131951991;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2131951992;
    public static final int Brivatix_PESDK_Editor_Panel_Sticker_StickerOption = 2131951993;
    // The Text group takes five ids, 2131951994 to 2131951998.
    public static final int Brivatix_PESDK_Editor_Panel_Text = 2131951994;
    public static final int Brivatix_PESDK_Editor_Panel_Text_InputField = 2131951995;
    public static final int Brivatix_PESDK_Editor_Panel_Text_OptionList = 2131951996;
    public static final int Brivatix_PESDK_Editor_Panel_Text_SmallOptionList = 2131951997;
    public static final int Brivatix_PESDK_Editor_Panel_Text_TextOptions = 2131951998;
    // The numbering follows the names as if each underscore were a separator that ranks below
    // every letter. That is why Text_InputField (2131951995) and the other Text_ fields come
    // before ObviLix (2131951999). Plain character order would put ObviLix first, because
    // 'D' ranks below '_'.
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix = 2131951999;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ColorItem = 2131952000;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ColorItem_Icon = 2131952001;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ColorList = 2131952002;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_InputField = 2131952003;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_OptionList = 2131952004;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_SmallOptionList = 2131952005;
    // Inside the ObviLix group, ObviLixItem and its four descendants take 2131952006 to
    // 2131952010, after SmallOptionList (2131952005). A plain alphabetical sort would place
    // ObviLixItem between InputField and OptionList, so name order does not give the value here;
    // look each one up by name.
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ObviLixItem = 2131952006;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ObviLixItem_Border = 2131952007;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ObviLixItem_Icon = 2131952008;
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ObviLixItem_Overlay = 2131952009;
    // This is the deepest name in the ObviLix group, one above ObviLixItem_Overlay
    // (2131952010). The same Overlay and Overlay_Icon pair appears in the Overlay group
    // (2131951975, 2131951976) and the Transform group (2131952028, 2131952029), each with its own
    // numbers.
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_ObviLixItem_Overlay_Icon = 2131952010;
    // TextOptions (2131952011) closes the ObviLix group, which spans thirteen ids from 2131951999.
    // Tool starts at the next value, 2131952012.
    public static final int Brivatix_PESDK_Editor_Panel_ObviLix_TextOptions = 2131952011;
    public static final int Brivatix_PESDK_Editor_Panel_Tool = 2131952012;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_FolderItem = 2131952013;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_FolderItem_Border = 2131952014;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2131952015;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_FolderItem_Label = 2131952016;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_ToolItem = 2131952017;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2131952018;
    public static final int Brivatix_PESDK_Editor_Panel_Tool_ToolItem_Label = 2131952019;
    // Transform holds eleven ids, 2131952020 to 2131952030. Button comes first with its Flip and
    // Rotate children, then CropItem with its five descendants, then Slider.
    public static final int Brivatix_PESDK_Editor_Panel_Transform = 2131952020;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_Button = 2131952021;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_Button_Flip = 2131952022;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_Button_Rotate = 2131952023;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem = 2131952024;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem_Border = 2131952025;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem_Icon = 2131952026;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem_Label = 2131952027;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem_Overlay = 2131952028;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2131952029;
    public static final int Brivatix_PESDK_Editor_Panel_Transform_Slider = 2131952030;
    // Panel_default (2131952031) follows Transform_Slider (2131952030) because a lowercase segment
    // comes after the uppercase ones among its siblings. The same holds for
    // Confirm_default_Background, ActionBar_default_Button, Widget_default_ColorPicker and
    // PESDK_default, each of which is the last of its siblings.
    public static final int Brivatix_PESDK_Editor_Panel_default = 2131952031;
    public static final int Brivatix_PESDK_Editor_Panel_default_OptionContainer = 2131952032;
    public static final int Brivatix_PESDK_Editor_Popup = 2131952033;
    public static final int Brivatix_PESDK_Editor_Popup_Brush = 2131952034;
    public static final int Brivatix_PESDK_Editor_Popup_Brush_BrushPreview = 2131952035;
    public static final int Brivatix_PESDK_Editor_Popup_Brush_BrushToolPreview = 2131952036;
    public static final int Brivatix_PESDK_Editor_Popup_Button = 2131952037;
    public static final int Brivatix_PESDK_Editor_Popup_Button_Agree = 2131952038;
    public static final int Brivatix_PESDK_Editor_Popup_Button_Disagree = 2131952039;
    // ButtonContainer (2131952040) comes after Button_Agree and Button_Disagree (2131952038,
    // 2131952039), the same child-before-longer-sibling order as FontVertical above.
    public static final int Brivatix_PESDK_Editor_Popup_ButtonContainer = 2131952040;
    public static final int Brivatix_PESDK_Editor_Popup_Confirm = 2131952041;
    public static final int Brivatix_PESDK_Editor_Popup_Confirm_Background = 2131952042;
    public static final int Brivatix_PESDK_Editor_Popup_Confirm_Text = 2131952043;
    public static final int Brivatix_PESDK_Editor_Popup_Confirm_Title = 2131952044;
    public static final int Brivatix_PESDK_Editor_Popup_Confirm_default_Background = 2131952045;
    public static final int Brivatix_PESDK_Editor_Popup_Progress = 2131952046;
    public static final int Brivatix_PESDK_Editor_Popup_Progress_ProgressBar = 2131952047;
    public static final int Brivatix_PESDK_Editor_Popup_Progress_Value = 2131952048;
    // This top-level slider id is distinct from the SeekSlider fields in the Camera footer, in the
    // editor panels and under Widget (2131952064), since each name maps to its own value.
    public static final int Brivatix_PESDK_SeekSlider = 2131952049;
    public static final int Brivatix_PESDK_SeekSlider_Transparent = 2131952050;
    // Widget spans 2131952051 to 2131952066, sixteen ids. Its ActionBar and ColorPicker branches
    // come first, then SeekSlider, SeekSliderContainer and default_ColorPicker.
    public static final int Brivatix_PESDK_Widget = 2131952051;
    public static final int Brivatix_PESDK_Widget_ActionBar = 2131952052;
    public static final int Brivatix_PESDK_Widget_ActionBar_Button = 2131952053;
    public static final int Brivatix_PESDK_Widget_ActionBar_Button_AcceptButton = 2131952054;
    public static final int Brivatix_PESDK_Widget_ActionBar_Button_CancelButton = 2131952055;
    public static final int Brivatix_PESDK_Widget_ActionBar_TitleAnimationContainer = 2131952056;
    public static final int Brivatix_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2131952057;
    public static final int Brivatix_PESDK_Widget_ActionBar_default_Button = 2131952058;
    public static final int Brivatix_PESDK_Widget_ColorPicker = 2131952059;
    public static final int Brivatix_PESDK_Widget_ColorPicker_AlphaSlider = 2131952060;
    public static final int Brivatix_PESDK_Widget_ColorPicker_Background = 2131952061;
    public static final int Brivatix_PESDK_Widget_ColorPicker_ColorValueSlider = 2131952062;
    public static final int Brivatix_PESDK_Widget_ColorPicker_HueSlider = 2131952063;
    public static final int Brivatix_PESDK_Widget_SeekSlider = 2131952064;
    // SeekSliderContainer (2131952065) follows SeekSlider (2131952064) because a name that is a
    // strict prefix of another gets the lower id.
    public static final int Brivatix_PESDK_Widget_SeekSliderContainer = 2131952065;
    public static final int Brivatix_PESDK_Widget_default_ColorPicker = 2131952066;
    public static final int Brivatix_PESDK_default = 2131952067;
    public static final int Brivatix_PESDK_default_Item = 2131952068;
    public static final int Brivatix_PESDK_default_Item_Icon = 2131952069;
    public static final int Brivatix_PESDK_default_Item_Label = 2131952070;
    public static final int Brivatix_PESDK_default_Item_SelectOverlay = 2131952071;
    public static final int Brivatix_PESDK_default_Item_Value = 2131952072;
    // The value 2131952073 ends the consecutive run that began at Brivatix. Every id in the class
    // stays below Integer.MAX_VALUE (2147483647), so none of these int constants wraps to a
    // negative value.
    public static final int Brivatix_PESDK_default_OptionList = 2131952073;
    // PESDKBaseTheme jumps to 2131952095, so no field here holds 2131952074 through 2131952094.
    // From this point the ids are not evenly spaced, so one id must never be derived by adding an
    // offset to another.
    public static final int PESDKBaseTheme = 2131952095;
    // Like the first two TextAppearance fields and the two Widget_Compat fields, these two themes
    // are one apart (2131952095, 2131952096).
    public static final int PESDKMobileUIDefaultTheme = 2131952096;
    // The TextAppearance_Compat_Notification entries start at 2131952215, a jump of 119 above the
    // theme ids.
    public static final int TextAppearance_Compat_Notification = 2131952215;
    public static final int TextAppearance_Compat_Notification_Info = 2131952216;
    // Line2 is 2131952218, skipping 2131952217, and Time and Title below skip further values
    // (2131952221, 2131952223). The steps from one field to the next in this group are 1, 2, 3 and
    // 2.
    public static final int TextAppearance_Compat_Notification_Line2 = 2131952218;
    public static final int TextAppearance_Compat_Notification_Time = 2131952221;
    public static final int TextAppearance_Compat_Notification_Title = 2131952223;
    // NotificationActionContainer and NotificationActionText are 2131952459 and 2131952460, which
    // is 236 above Title.
    public static final int Widget_Compat_NotificationActionContainer = 2131952459;
    public static final int Widget_Compat_NotificationActionText = 2131952460;
    // CoordinatorLayout holds the largest value in the class, 2131952563, which is 103 above
    // NotificationActionText. It is the only field with a Support segment.
    public static final int Widget_Support_CoordinatorLayout = 2131952563;
}
