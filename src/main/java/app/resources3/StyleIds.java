/*
 * Holds a flat table of named int constants, each giving the numeric id of a style or theme
 * resource so that other code can pass a symbol instead of a raw number. Nothing here computes
 * anything or keeps state between calls; callers only read the static fields, which take their
 * values when the class is initialized. Fields are declared in character order of their names,
 * with uppercase sorting before lowercase and before the underscore, not in order of value. So the
 * numbers do not rise steadily down the list, and a value cannot be found by binary search over
 * declaration order.
 */
package app.resources3;

/**
 * Every member is static, so fields are read through the class name. Being final, the class cannot
 * be extended to add or shadow entries.
 */
public final class StyleIds {
    /**
     * From here down to AppWidget_WhiteSeparator_Vertical, 17 fields take consecutive values, each
     * one above the line before. For example, AppWidget_Days is 2132082703, which is AppWidget
     * plus 4, matching its place four lines down.
     */
    public static int AppWidget = 2132082699;
    public static int AppWidget_BlackSeparator = 2132082700;
    public static int AppWidget_BlackSeparator_Horizontal = 2132082701;
    public static int AppWidget_BlackSeparator_Vertical = 2132082702;
    public static int AppWidget_Days = 2132082703;
    public static int AppWidget_Days_Week = 2132082704;
    public static int AppWidget_Days_WeekContainer = 2132082705;
    public static int AppWidget_Days_WeekUnit = 2132082706;
    public static int AppWidget_Days_WeekUnitCircle = 2132082707;
    public static int AppWidget_Days_WeekUnitTest = 2132082708;
    public static int AppWidget_Week = 2132082709;
    public static int AppWidget_Week_Sunday = 2132082710;
    public static int AppWidget_Week_WhiteNormal = 2132082711;
    public static int AppWidget_Week_WhiteSunday = 2132082712;
    public static int AppWidget_WhiteSeparator = 2132082713;
    public static int AppWidget_WhiteSeparator_Horizontal = 2132082714;
    public static int AppWidget_WhiteSeparator_Vertical = 2132082715;
    /**
     * This run is not contiguous. Form_Title is 2132082756, two above Notice_SubEmphasis at
     * 2132082754, so the distance between two names cannot be assumed from their positions.
     */
    public static int Base_TextAppearance_App_Form_Button = 2132082750;
    public static int Base_TextAppearance_App_Form_Button_Secondary = 2132082751;
    public static int Base_TextAppearance_App_Form_Notice = 2132082752;
    public static int Base_TextAppearance_App_Form_Notice_Emphasis = 2132082753;
    public static int Base_TextAppearance_App_Form_Notice_SubEmphasis = 2132082754;
    public static int Base_TextAppearance_App_Form_Title = 2132082756;
    /**
     * Jumps by 52 from the previous value, another reason not to derive one id from a neighbour.
     */
    public static int Base_TextAppearance_Intro_Button = 2132082806;
    /**
     * Declared before Base_Theme_PostSplash even though it is larger (2132082885 against
     * 2132082878), because "ThemeOverlay" sorts ahead of "Theme_" by character order.
     */
    public static int Base_ThemeOverlay_App_CommentImage = 2132082885;
    public static int Base_Theme_PostSplash = 2132082878;
    public static int Base_Theme_Splash = 2132082879;
    /**
     * Carries the same suffixes as the Base_TextAppearance_App_Form group plus Login, and has the
     * same kind of gap. Form_Title at 2132083386 is two above Notice_SubEmphasis at 2132083384.
     */
    public static int TextAppearance_App_Form_Button = 2132083379;
    public static int TextAppearance_App_Form_Button_Login = 2132083380;
    public static int TextAppearance_App_Form_Button_Secondary = 2132083381;
    public static int TextAppearance_App_Form_Notice = 2132083382;
    public static int TextAppearance_App_Form_Notice_Emphasis = 2132083383;
    public static int TextAppearance_App_Form_Notice_SubEmphasis = 2132083384;
    public static int TextAppearance_App_Form_Title = 2132083386;
    /**
     * These seven Daily and DayCount entries run consecutively from 2132083447 to 2132083453.
     */
    public static int TextAppearance_Daily_PublicEvent_EndAt = 2132083447;
    public static int TextAppearance_Daily_PublicEvent_LatestEventActivity = 2132083448;
    public static int TextAppearance_Daily_PublicEvent_ShowAll = 2132083449;
    public static int TextAppearance_Daily_SharedEvent_EndAt = 2132083450;
    public static int TextAppearance_Daily_SharedEvent_LatestEventActivity = 2132083451;
    public static int TextAppearance_Daily_SharedEvent_NoEvent = 2132083452;
    public static int TextAppearance_DayCount_Kind_Chip = 2132083453;
    /**
     * The four entries from Emphasis to FastScrollerView are consecutive, 2132083465 to
     * 2132083468.
     */
    public static int TextAppearance_Emphasis = 2132083465;
    public static int TextAppearance_EventCreateConfirm_ActionMessage = 2132083466;
    public static int TextAppearance_EventCreateConfirm_Chip = 2132083467;
    public static int TextAppearance_FastScrollerView = 2132083468;
    public static int TextAppearance_Intro_Button = 2132083485;
    /**
     * Not contiguous. After 2132083738 the next is 2132083741, then Apple and Facebook sit 10 and
     * 29 further on.
     */
    public static int ThemeOverlay_App_Legacy_RadioButton_CalendarSelect = 2132083738;
    public static int ThemeOverlay_App_TextInputEditText_Form = 2132083741;
    public static int ThemeOverlay_App_TextInputEditText_Form_Email = 2132083742;
    public static int ThemeOverlay_App_TextInputEditText_Form_Password = 2132083743;
    public static int ThemeOverlay_Apple = 2132083753;
    public static int ThemeOverlay_Facebook = 2132083772;
    /**
     * At 2132083545 this is smaller than the ThemeOverlay entries above it. Under character order
     * "ThemeOverlay" precedes "Theme_", so the Theme_ group restarts at a lower value.
     */
    public static int Theme_App_FullScreenDialog = 2132083545;
    /**
     * These four take consecutive values 2132083680 to 2132083683 in declaration order, although
     * Theme_NorroTiaEditTheme would sort before Theme_PopupMenu by name.
     */
    public static int Theme_PopupMenu = 2132083680;
    public static int Theme_PostSplash = 2132083681;
    public static int Theme_NorroTiaEditTheme = 2132083682;
    public static int Theme_Splash = 2132083683;
    public static int Theme_WallpaperTheme = 2132083687;
    /**
     * From here through Theme_Widget_TransparentDialog, 46 fields take consecutive values
     * 2132083688 to 2132083733. For example, Theme_Widget_Preferences, 22 lines down, is
     * 2132083688 + 22 = 2132083710.
     */
    public static int Theme_Widget = 2132083688;
    public static int Theme_Widget_Account_Setting_Text = 2132083689;
    public static int Theme_Widget_AgendaCircleProfileImage = 2132083690;
    public static int Theme_Widget_BottomSheet = 2132083691;
    public static int Theme_Widget_BottomSheet_Title = 2132083692;
    public static int Theme_Widget_Dialog = 2132083693;
    public static int Theme_Widget_Dialog_Button = 2132083694;
    public static int Theme_Widget_Dialog_ButtonContainer = 2132083695;
    public static int Theme_Widget_Dialog_Title = 2132083696;
    public static int Theme_Widget_EventDetail = 2132083697;
    public static int Theme_Widget_EventDetail_SectionChild = 2132083698;
    public static int Theme_Widget_EventDetail_SectionChild_Icon = 2132083699;
    public static int Theme_Widget_EventDetail_SectionChild_Text = 2132083700;
    public static int Theme_Widget_Feed = 2132083701;
    public static int Theme_Widget_Feed_MenuIcon = 2132083702;
    public static int Theme_Widget_IconText = 2132083703;
    public static int Theme_Widget_IconText_ActionButton = 2132083704;
    public static int Theme_Widget_IconText_Button = 2132083705;
    public static int Theme_Widget_IconText_CreateEvent = 2132083706;
    public static int Theme_Widget_IconText_WebViewButton = 2132083707;
    public static int Theme_Widget_LoginFormView = 2132083708;
    public static int Theme_Widget_NumericKeyboardText = 2132083709;
    public static int Theme_Widget_Preferences = 2132083710;
    public static int Theme_Widget_Preferences_CheckBox = 2132083711;
    public static int Theme_Widget_Preferences_ClearEditTextContainer = 2132083712;
    public static int Theme_Widget_Preferences_GlobalSetting = 2132083713;
    public static int Theme_Widget_Preferences_GlobalSetting_IconNext = 2132083714;
    public static int Theme_Widget_Preferences_GlobalSetting_NewSectionChild = 2132083715;
    public static int Theme_Widget_Preferences_GlobalSetting_SectionChild = 2132083716;
    public static int Theme_Widget_Preferences_GlobalSetting_Switch = 2132083717;
    public static int Theme_Widget_Preferences_Icon = 2132083718;
    public static int Theme_Widget_Preferences_Icon_Clear = 2132083719;
    public static int Theme_Widget_Preferences_Leave = 2132083720;
    public static int Theme_Widget_Preferences_Leave_ContentBox = 2132083721;
    public static int Theme_Widget_Preferences_SectionChild = 2132083722;
    public static int Theme_Widget_Preferences_SectionChild_ClearEditText = 2132083723;
    public static int Theme_Widget_Preferences_SectionChild_HasSummary = 2132083724;
    /**
     * 2132083725 is Theme_Widget plus 37, matching its position 37 lines into the run.
     */
    public static int Theme_Widget_Preferences_SectionContainer = 2132083725;
    public static int Theme_Widget_Preferences_Text = 2132083726;
    public static int Theme_Widget_Preferences_Text_NoIcon = 2132083727;
    public static int Theme_Widget_Preferences_Text_Summary = 2132083728;
    public static int Theme_Widget_Preferences_Title = 2132083729;
    public static int Theme_Widget_SectionChild = 2132083730;
    public static int Theme_Widget_SmallHeightScreenHiddenView = 2132083731;
    public static int Theme_Widget_TextSectionChild = 2132083732;
    public static int Theme_Widget_TransparentDialog = 2132083733;
    /**
     * The next entry, Widget_App_BottomSheetLike, is two above this one, so the sequence skips a
     * value here.
     */
    public static int TransparentDialogTheme = 2132083974;
    public static int Widget_App_BottomSheetLike = 2132083976;
    public static int Widget_App_BottomSheetLike_Memo = 2132083977;
    public static int Widget_App_Button_BottomSheetMenu = 2132083983;
    public static int Widget_App_Button_CTA = 2132083984;
    public static int Widget_App_Button_Form = 2132083989;
    public static int Widget_App_Button_SignIn = 2132083992;
    public static int Widget_App_Button_SignIn_Intro = 2132083993;
    public static int Widget_App_CardView_Flat = 2132083996;
    public static int Widget_App_CardView_MainStreet = 2132083997;
    /**
     * Declared ahead of Widget_App_Chip_Event but one higher in value (2132083999 against
     * 2132083998). "ChipGroup" sorts before "Chip_" by name, while the values follow the opposite
     * order. The same swap appears in the EventCreateConfirm pair below.
     */
    public static int Widget_App_ChipGroup_Event = 2132083999;
    public static int Widget_App_Chip_Event = 2132083998;
    public static int Widget_App_Dialog_ButtonContainer = 2132084000;
    public static int Widget_App_EventCreateConfirm_ActionContainer = 2132084001;
    public static int Widget_App_EventCreateConfirm_ActionIcon = 2132084002;
    public static int Widget_App_EventCreateConfirm_ChipGroup_Event = 2132084004;
    public static int Widget_App_EventCreateConfirm_Chip_Event = 2132084003;
    /**
     * The Form run continues consecutively from 2132084005 through Widget_App_ImageView_Comment at
     * 2132084028, 24 fields. Widget_App_Form_TextInputEditText is 2132084005 + 11 = 2132084016.
     */
    public static int Widget_App_Form_Button = 2132084005;
    public static int Widget_App_Form_Button_Primary = 2132084006;
    public static int Widget_App_Form_Button_Secondary = 2132084007;
    public static int Widget_App_Form_Button_SignIn = 2132084008;
    public static int Widget_App_Form_Button_SignInWith = 2132084009;
    public static int Widget_App_Form_Button_SignUp = 2132084010;
    public static int Widget_App_Form_Button_Submit = 2132084011;
    public static int Widget_App_Form_CardView = 2132084012;
    public static int Widget_App_Form_Divider_Field = 2132084013;
    public static int Widget_App_Form_Layout_Vertical = 2132084014;
    public static int Widget_App_Form_Layout_Vertical_Scrollable = 2132084015;
    public static int Widget_App_Form_TextInputEditText = 2132084016;
    public static int Widget_App_Form_TextInputEditText_Email = 2132084017;
    public static int Widget_App_Form_TextInputEditText_Password = 2132084018;
    public static int Widget_App_Form_TextInputLayout = 2132084019;
    public static int Widget_App_Form_TextInputLayout_Clearable = 2132084020;
    public static int Widget_App_Form_TextInputLayout_Email = 2132084021;
    public static int Widget_App_Form_TextInputLayout_Password = 2132084022;
    public static int Widget_App_Form_TextView_Notice = 2132084023;
    public static int Widget_App_Form_TextView_Notice_Emphasis = 2132084024;
    public static int Widget_App_Form_TextView_Notice_SubEmphasis = 2132084025;
    public static int Widget_App_Form_TextView_Title = 2132084026;
    public static int Widget_App_IconButton_Calendar = 2132084027;
    public static int Widget_App_ImageView_Comment = 2132084028;
    /**
     * Jumps from 2132084028 to 2132084032, and the remaining Widget_App entries are spaced
     * irregularly.
     */
    public static int Widget_App_Legacy_RoundButton = 2132084032;
    public static int Widget_App_New_CardView_Memo = 2132084037;
    public static int Widget_App_PopupMenu_Calendar = 2132084038;
    public static int Widget_App_PopupMenu_CalendarDetail = 2132084039;
    public static int Widget_App_RadioButton_Calendar = 2132084044;
    public static int Widget_App_TabLayout_Scrollable = 2132084045;
    /**
     * Placed after TabLayout_Scrollable because uppercase S sorts before lowercase i. Its value,
     * 2132084046, is also one higher.
     */
    public static int Widget_App_TabLayout_iOSLike = 2132084046;
    public static int Widget_App_TextView_EventCreateConfirm_ActionMessage = 2132084048;
    /**
     * With its all-lowercase name it sorts after every capitalized name above. At 2132084539 it is
     * the largest value in the table, 491 above
     * Widget_App_TextView_EventCreateConfirm_ActionMessage.
     */
    public static int notification_popup_animation = 2132084539;
}
