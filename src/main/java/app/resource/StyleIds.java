/*
 * Gives fixed names to int identifiers written in hexadecimal, every one starting with 0x7F14, so
 * other code can refer to them by field name instead of by raw number. The class only stores
 * values: nothing here computes, validates or groups them, and names that share a dotted prefix
 * are separate numbers linked only by their spelling. Every field is static but not final, so
 * callers read it through the field at runtime rather than having it folded in as a constant. For
 * the same reason, none of these fields can serve as a switch case label or an annotation value.
 */
package app.resource;

/**
 * Declared final, so no subclass can add or hide fields; every member is static and is read as
 * StyleIds.Name without an instance.
 */
public final class StyleIds {
    /**
     * Declared first but numerically between the TextAppearance_App_ entries (0x7F1402..) and the
     * Widget_App_ entries (0x7F1404..); declaration order and numeric order disagree in several
     * places below, so no code should depend on the order of these lines.
     */
    public static int Theme_App_FullScreenDialog = 0x7F140341;
    /**
     * Variants take the numbers right after their parent here: Form_Button is 0x7F1402AB, and its
     * Login and Secondary variants are 0x7F1402AC and 0x7F1402AD. Each variant is therefore a
     * distinct value, not an alias of the parent.
     */
    public static int TextAppearance_App_Form_Button = 0x7F1402AB;
    public static int TextAppearance_App_Form_Button_Login = 0x7F1402AC;
    public static int TextAppearance_App_Form_Button_Secondary = 0x7F1402AD;
    public static int TextAppearance_App_Form_Notice = 0x7F1402AE;
    public static int TextAppearance_App_Form_Notice_Emphasis = 0x7F1402AF;
    public static int TextAppearance_App_Form_Notice_SubEmphasis = 0x7F1402B0;
    public static int TextAppearance_App_Form_Title = 0x7F1402B2;
    public static int Widget_App_BottomSheetLike = 0x7F1404CC;
    public static int Widget_App_BottomSheetLike_Memo = 0x7F1404CD;
    /**
     * From here down to IconButton_Calendar, the Widget_App_ values rise in declaration order from
     * 0x7F1404D1 to 0x7F140503, though not by steps of one throughout.
     */
    public static int Widget_App_Button_BottomSheetMenu = 0x7F1404D1;
    public static int Widget_App_Button_CTA = 0x7F1404D2;
    public static int Widget_App_Button_Form = 0x7F1404D9;
    public static int Widget_App_Button_SignIn = 0x7F1404DD;
    public static int Widget_App_Button_SignIn_Intro = 0x7F1404DE;
    public static int Widget_App_CardView_Flat = 0x7F1404E3;
    public static int Widget_App_CardView_MainStreet = 0x7F1404E4;
    /**
     * Chip_Event (0x7F1404E6) and EventCreateConfirm_Chip_Event (0x7F1404EB) are different values,
     * so the two names cannot be swapped without changing which value a caller passes.
     */
    public static int Widget_App_Chip_Event = 0x7F1404E6;
    public static int Widget_App_ChipGroup_Event = 0x7F1404E7;
    public static int Widget_App_Dialog_ButtonContainer = 0x7F1404E8;
    public static int Widget_App_EventCreateConfirm_ActionContainer = 0x7F1404E9;
    public static int Widget_App_EventCreateConfirm_ActionIcon = 0x7F1404EA;
    public static int Widget_App_EventCreateConfirm_Chip_Event = 0x7F1404EB;
    public static int Widget_App_EventCreateConfirm_ChipGroup_Event = 0x7F1404EC;
    /**
     * The Widget_App_Form_ entries run from 0x7F1404ED here to 0x7F140502 on TextView_Title. That
     * is 22 names for 22 consecutive values, so each line is exactly one above the line before it.
     */
    public static int Widget_App_Form_Button = 0x7F1404ED;
    public static int Widget_App_Form_Button_Primary = 0x7F1404EE;
    public static int Widget_App_Form_Button_Secondary = 0x7F1404EF;
    public static int Widget_App_Form_Button_SignIn = 0x7F1404F0;
    public static int Widget_App_Form_Button_SignInWith = 0x7F1404F1;
    public static int Widget_App_Form_Button_SignUp = 0x7F1404F2;
    public static int Widget_App_Form_Button_Submit = 0x7F1404F3;
    public static int Widget_App_Form_CardView = 0x7F1404F4;
    public static int Widget_App_Form_Divider_Field = 0x7F1404F5;
    public static int Widget_App_Form_Layout_Vertical = 0x7F1404F6;
    public static int Widget_App_Form_Layout_Vertical_Scrollable = 0x7F1404F7;
    /**
     * The edit-text values (0x7F1404F8 to 0x7F1404FA) and the layout values (0x7F1404FB to
     * 0x7F1404FE) are separate sets. ThemeOverlay_App_TextInputEditText_Form and its Email and
     * Password variants, further down, hold yet other numbers: 0x7F140400 to 0x7F140402.
     */
    public static int Widget_App_Form_TextInputEditText = 0x7F1404F8;
    public static int Widget_App_Form_TextInputEditText_Email = 0x7F1404F9;
    public static int Widget_App_Form_TextInputEditText_Password = 0x7F1404FA;
    public static int Widget_App_Form_TextInputLayout = 0x7F1404FB;
    public static int Widget_App_Form_TextInputLayout_Clearable = 0x7F1404FC;
    public static int Widget_App_Form_TextInputLayout_Email = 0x7F1404FD;
    public static int Widget_App_Form_TextInputLayout_Password = 0x7F1404FE;
    public static int Widget_App_Form_TextView_Notice = 0x7F1404FF;
    public static int Widget_App_Form_TextView_Notice_Emphasis = 0x7F140500;
    public static int Widget_App_Form_TextView_Notice_SubEmphasis = 0x7F140501;
    public static int Widget_App_Form_TextView_Title = 0x7F140502;
    public static int Widget_App_IconButton_Calendar = 0x7F140503;


    /**
     * Continues the rising Widget_App_ sequence after IconButton_Calendar's 0x7F140503, and the
     * two TabLayout entries follow it directly at 0x7F140515 and 0x7F140516.
     */
    public static int Widget_App_RadioButton_Calendar = 0x7F140514;


    public static int Widget_App_TabLayout_Scrollable = 0x7F140515;
    public static int Widget_App_TabLayout_iOSLike = 0x7F140516;



    /**
     * The AppWidget entries occupy the low range 0x7F14002C to 0x7F14003C, numerically apart from
     * the Theme_Widget_ and Widget_App_ entries despite the similar names.
     */
    public static int AppWidget = 0x7F14002C;
    public static int AppWidget_BlackSeparator = 0x7F14002D;
    public static int AppWidget_BlackSeparator_Horizontal = 0x7F14002E;
    public static int AppWidget_BlackSeparator_Vertical = 0x7F14002F;

    public static int AppWidget_Days = 0x7F140030;
    public static int AppWidget_Days_WeekContainer = 0x7F140032;
    /**
     * Declared after WeekContainer but numerically before it: Days is 0x7F140030, Week 0x7F140031
     * and WeekContainer 0x7F140032. Sorting these lines by value would reorder them.
     */
    public static int AppWidget_Days_Week = 0x7F140031;
    public static int AppWidget_Days_WeekUnit = 0x7F140033;
    public static int AppWidget_Days_WeekUnitCircle = 0x7F140034;
    public static int AppWidget_Days_WeekUnitTest = 0x7F140035;


    public static int AppWidget_Week_Sunday = 0x7F140037;

    public static int AppWidget_Week_WhiteNormal = 0x7F140038;
    public static int AppWidget_Week_WhiteSunday = 0x7F140039;
    /**
     * The parent AppWidget_Week (0x7F140036) is declared after its Sunday and White variants
     * (0x7F140037 to 0x7F140039), another place where the file's order departs from numeric order.
     */
    public static int AppWidget_Week = 0x7F140036;

    public static int AppWidget_WhiteSeparator = 0x7F14003A;
    public static int AppWidget_WhiteSeparator_Horizontal = 0x7F14003B;
    public static int AppWidget_WhiteSeparator_Vertical = 0x7F14003C;

    /**
     * A Base_ name is a different number from the same name without the prefix: Base_Theme_Splash
     * is 0x7F1400DC while Theme_Splash is 0x7F1403C4. Switching between the two changes the value
     * a caller passes.
     */
    public static int Base_Theme_PostSplash = 0x7F1400DB;

    public static int Base_Theme_Splash = 0x7F1400DC;

    /**
     * Likewise, Base_TextAppearance_App_Form_Button is 0x7F14005D, while
     * TextAppearance_App_Form_Button near the top is 0x7F1402AB.
     */
    public static int Base_TextAppearance_App_Form_Button = 0x7F14005D;

    public static int Base_TextAppearance_App_Form_Button_Secondary = 0x7F14005E;

    public static int Base_TextAppearance_App_Form_Notice = 0x7F14005F;

    public static int Base_TextAppearance_App_Form_Notice_Emphasis = 0x7F140060;

    public static int Base_TextAppearance_App_Form_Notice_SubEmphasis = 0x7F140061;

    public static int Base_TextAppearance_App_Form_Title = 0x7F140063;

    public static int Base_TextAppearance_Intro_Button = 0x7F140095;

    /**
     * Declared apart from the other TextAppearance_ entries, yet its value 0x7F140305 is one above
     * TextAppearance_FastScrollerView (0x7F140304).
     */
    public static int TextAppearance_Intro_Button = 0x7F140305;

    /**
     * Distinct from Theme_Widget_TransparentDialog (0x7F1403F7) despite the similar name.
     */
    public static int TransparentDialogTheme = 0x7F1404CA;

    public static int Base_ThemeOverlay_App_CommentImage = 0x7F1400E2;

    public static int ThemeOverlay_App_TextInputEditText_Form = 0x7F140400;

    public static int ThemeOverlay_App_TextInputEditText_Form_Email = 0x7F140401;

    public static int ThemeOverlay_App_TextInputEditText_Form_Password = 0x7F140402;

    /**
     * Theme_PopupMenu through Theme_Splash hold the consecutive values 0x7F1403C1 to 0x7F1403C4,
     * in declaration order.
     */
    public static int Theme_PopupMenu = 0x7F1403C1;

    public static int Theme_PostSplash = 0x7F1403C2;

    public static int Theme_NorroTiaEditTheme = 0x7F1403C3;

    public static int Theme_Splash = 0x7F1403C4;

    /**
     * The TextAppearance_ entries from here to FastScrollerView rise in declaration order, from
     * 0x7F1402E4 to 0x7F140304.
     */
    public static int TextAppearance_Chat_Tutorial_Message = 0x7F1402E4;

    public static int TextAppearance_Daily_PublicEvent_EndAt = 0x7F1402EF;

    public static int TextAppearance_Daily_PublicEvent_LatestEventActivity = 0x7F1402F0;

    public static int TextAppearance_Daily_PublicEvent_ShowAll = 0x7F1402F1;

    public static int TextAppearance_Daily_SharedEvent_EndAt = 0x7F1402F2;

    public static int TextAppearance_Daily_SharedEvent_LatestEventActivity = 0x7F1402F3;

    public static int TextAppearance_Daily_SharedEvent_NoEvent = 0x7F1402F4;

    public static int TextAppearance_DayCount_Kind_Chip = 0x7F1402F5;

    public static int TextAppearance_Emphasis = 0x7F140301;

    public static int TextAppearance_EventCreateConfirm_ActionMessage = 0x7F140302;

    public static int TextAppearance_EventCreateConfirm_Chip = 0x7F140303;

    public static int TextAppearance_FastScrollerView = 0x7F140304;

    /**
     * Not the same value as Widget_App_PopupMenu_Calendar (0x7F14050C) further down; the overlay
     * and the widget name are separate numbers.
     */
    public static int ThemeOverlay_App_PopupMenu_Calendar = 0x7F1403FC;

    public static int ThemeOverlay_Apple = 0x7F14040C;

    public static int ThemeOverlay_Facebook = 0x7F140418;

    /**
     * The Theme_Widget_ entries from here to TransparentDialog are 47 consecutive values,
     * 0x7F1403C9 through 0x7F1403F7, each line one above the previous.
     */
    public static int Theme_Widget = 0x7F1403C9;

    public static int Theme_Widget_Account_Setting_Text = 0x7F1403CA;

    public static int Theme_Widget_AgendaCircleProfileImage = 0x7F1403CB;

    public static int Theme_Widget_BottomSheet = 0x7F1403CC;

    public static int Theme_Widget_BottomSheet_Title = 0x7F1403CD;

    public static int Theme_Widget_Dialog = 0x7F1403CE;

    public static int Theme_Widget_Dialog_Button = 0x7F1403CF;

    public static int Theme_Widget_Dialog_ButtonContainer = 0x7F1403D0;

    public static int Theme_Widget_Dialog_Title = 0x7F1403D1;

    public static int Theme_Widget_EventDetail = 0x7F1403D2;

    public static int Theme_Widget_EventDetail_SectionChild = 0x7F1403D3;

    public static int Theme_Widget_EventDetail_SectionChild_Icon = 0x7F1403D4;

    public static int Theme_Widget_EventDetail_SectionChild_Text = 0x7F1403D5;

    public static int Theme_Widget_Feed = 0x7F1403D6;

    public static int Theme_Widget_Feed_MenuIcon = 0x7F1403D7;

    public static int Theme_Widget_IconText = 0x7F1403D8;

    public static int Theme_Widget_IconText_ActionButton = 0x7F1403D9;

    public static int Theme_Widget_IconText_Button = 0x7F1403DA;

    public static int Theme_Widget_IconText_CreateEvent = 0x7F1403DB;

    public static int Theme_Widget_IconText_WebViewButton = 0x7F1403DC;

    public static int Theme_Widget_LoginFormView = 0x7F1403DD;

    public static int Theme_Widget_NoUIDialog = 0x7F1403DE;

    public static int Theme_Widget_NumericKeyboardText = 0x7F1403DF;

    public static int Theme_Widget_Preferences = 0x7F1403E0;

    public static int Theme_Widget_Preferences_CheckBox = 0x7F1403E1;

    public static int Theme_Widget_Preferences_ClearEditTextContainer = 0x7F1403E2;

    public static int Theme_Widget_Preferences_GlobalSetting = 0x7F1403E3;

    public static int Theme_Widget_Preferences_GlobalSetting_IconNext = 0x7F1403E4;

    public static int Theme_Widget_Preferences_GlobalSetting_SectionChild = 0x7F1403E5;

    public static int Theme_Widget_Preferences_GlobalSetting_Switch = 0x7F1403E6;

    public static int Theme_Widget_Preferences_Icon = 0x7F1403E7;

    public static int Theme_Widget_Preferences_Icon_Clear = 0x7F1403E8;

    public static int Theme_Widget_Preferences_Leave = 0x7F1403E9;

    public static int Theme_Widget_Preferences_Leave_ContentBox = 0x7F1403EA;

    public static int Theme_Widget_Preferences_SectionChild = 0x7F1403EB;

    public static int Theme_Widget_Preferences_SectionChild_ClearEditText = 0x7F1403EC;

    public static int Theme_Widget_Preferences_SectionChild_HasSummary = 0x7F1403ED;

    public static int Theme_Widget_Preferences_SectionContainer = 0x7F1403EE;

    public static int Theme_Widget_Preferences_Text = 0x7F1403EF;

    public static int Theme_Widget_Preferences_Text_NoIcon = 0x7F1403F0;

    public static int Theme_Widget_Preferences_Text_Summary = 0x7F1403F1;

    public static int Theme_Widget_Preferences_Title = 0x7F1403F2;

    public static int Theme_Widget_ProfileDialogProfileImage = 0x7F1403F3;

    public static int Theme_Widget_SectionChild = 0x7F1403F4;

    public static int Theme_Widget_SmallHeightScreenHiddenView = 0x7F1403F5;

    public static int Theme_Widget_TextSectionChild = 0x7F1403F6;

    public static int Theme_Widget_TransparentDialog = 0x7F1403F7;

    /**
     * Declared after the whole Theme_Widget_ block, but its 0x7F1403C8 is one below Theme_Widget's
     * 0x7F1403C9.
     */
    public static int Theme_WallpaperTheme = 0x7F1403C8;

    /**
     * Numerically the next value after Widget_App_IconButton_Calendar (0x7F140503), though it is
     * declared far from it.
     */
    public static int Widget_App_ImageView_Comment = 0x7F140504;

    public static int Widget_App_Legacy_RoundButton = 0x7F140508;

    public static int Widget_App_New_CardView_Memo = 0x7F14050B;

    public static int Widget_App_PopupMenu_Calendar = 0x7F14050C;
    public static int Widget_App_PopupMenu_CalendarDetail = 0x7F14050D;

    /**
     * The largest Widget_App_ value in the class, 0x7F140520.
     */
    public static int Widget_App_TextView_EventCreateConfirm_ActionMessage = 0x7F140520;

    /**
     * The largest value in the class, 0x7F140710. Its lowercase name differs from the others'
     * style and is referenced exactly as written.
     */
    public static int notification_popup_animation = 0x7F140710;

}
