/*
 * Holds a flat table of named int values, one public static field per style name, listed by name
 * prefix (Base, ThemeOverlay, Theme, Widget) rather than by number. There are no methods here.
 * Other code reads a value through the class and field name, and because each field is a plain
 * static variable, a read returns whatever value was last stored in it.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one. An instance would carry no state of its own, since every field is static
 * and is reached through the class name.
 */
public final class StyleIds {
    /**
     * These fields are static but not final, so they are not compile-time constants. Code that
     * reads one fetches the current value at run time instead of having the number copied in when
     * it is compiled. An assignment to a field anywhere therefore changes what every later read
     * sees.
     */
    public static int BaseNoActionBarAppTheme = 2132017627;
    public static int BaseThemeOverlay = 2132017629;
    public static int BaseThemeOverlay_NotificationPopup = 2132017630;
    /**
     * Field order follows the names, not the numbers. The Base_ entries start here at 2132017218,
     * which is below the 2132017627 to 2132017630 held by the three fields above. Finding which
     * name holds a given number therefore means scanning the whole list, not just a nearby range.
     */
    public static int Base_App_Dialog_TitleIcon = 2132017218;
    public static int Base_App_Dialog_TitleText = 2132017219;
    public static int Base_MaterialAlertDialog = 2132017223;
    public static int Base_ShapeAppearanceOverlay_App = 2132017227;
    public static int Base_ShapeAppearanceOverlay_App_Big = 2132017228;
    public static int Base_ShapeAppearanceOverlay_App_BottomSheet = 2132017229;
    public static int Base_ShapeAppearanceOverlay_App_ExtraBig = 2132017230;
    public static int Base_ShapeAppearanceOverlay_App_ExtraSmall = 2132017231;
    public static int Base_ShapeAppearanceOverlay_App_Huge = 2132017232;
    public static int Base_ShapeAppearanceOverlay_App_Medium = 2132017233;
    public static int Base_ShapeAppearanceOverlay_App_Round = 2132017234;
    public static int Base_ShapeAppearanceOverlay_App_RoundButton = 2132017235;
    public static int Base_ShapeAppearanceOverlay_App_RoundButton_Small = 2132017236;
    public static int Base_ShapeAppearanceOverlay_App_Small = 2132017237;
    public static int Base_ShapeAppearanceOverlay_App_Tiny = 2132017238;
    public static int Base_TextAppearance_App_ActionBar_Menu = 2132017239;
    public static int Base_TextAppearance_App_Button = 2132017240;
    public static int Base_TextAppearance_App_Button_BottomAction = 2132017241;
    public static int Base_TextAppearance_App_Button_Rounded = 2132017242;
    public static int Base_TextAppearance_App_Caption = 2132017243;
    public static int Base_TextAppearance_App_Dialog_Body_Text = 2132017244;
    /**
     * The values are not contiguous. The field just above holds 2132017244 and this one holds
     * 2132017252, a gap of eight. A value cannot be reached by adding an offset to a neighbouring
     * field's value.
     */
    public static int Base_TextAppearance_App_Legacy_EditText = 2132017252;
    public static int Base_TextAppearance_App_Tab = 2132017253;
    public static int Base_TextAppearance_App_Toolbar_Subtitle = 2132017254;
    public static int Base_TextAppearance_App_Toolbar_Title = 2132017255;
    /**
     * The Base_ThemeOverlay entries from here to Base_ThemeOverlay_New_Modal run from 2132017376
     * to 2132017415. They still appear ahead of the Base_Theme_ entries, whose values are lower.
     */
    public static int Base_ThemeOverlay_App_ActionBar = 2132017376;
    public static int Base_ThemeOverlay_App_CardView = 2132017377;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox = 2132017379;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox_Checklist = 2132017380;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox_New = 2132017381;
    public static int Base_ThemeOverlay_App_Legacy_FloatingActionButton = 2132017382;
    public static int Base_ThemeOverlay_App_Legacy_FloatingActionButton_Shadow = 2132017383;
    public static int Base_ThemeOverlay_App_Legacy_Switch = 2132017384;
    public static int Base_ThemeOverlay_App_Legacy_TextInputEditText = 2132017385;
    public static int Base_ThemeOverlay_App_Legacy_Toolbar_Branded = 2132017386;
    public static int Base_ThemeOverlay_App_New_TextInputEditText = 2132017387;
    public static int Base_ThemeOverlay_App_Toolbar = 2132017390;
    public static int Base_ThemeOverlay_Legacy = 2132017398;
    public static int Base_ThemeOverlay_Legacy_App = 2132017399;
    public static int Base_ThemeOverlay_Legacy_App_Snackbar = 2132017400;
    public static int Base_ThemeOverlay_MainStreet = 2132017401;
    public static int Base_ThemeOverlay_New = 2132017412;
    public static int Base_ThemeOverlay_New_App = 2132017413;
    public static int Base_ThemeOverlay_New_Calendar = 2132017414;
    public static int Base_ThemeOverlay_New_Modal = 2132017415;
    /**
     * Base_Theme_App_ActionBar holds 2132017310, below every Base_ThemeOverlay value listed above
     * (2132017376 to 2132017415). This is a worked case of the listing order following names
     * rather than numbers.
     */
    public static int Base_Theme_App_ActionBar = 2132017310;
    public static int Base_Theme_App_AlertDialog = 2132017311;
    public static int Base_Theme_App_BottomSheetDialog = 2132017312;
    public static int Base_Theme_App_Legacy_AlertDialog = 2132017313;
    public static int Base_Theme_App_Legacy_BottomSheetDialog = 2132017314;
    public static int Base_Theme_App_Legacy_MaterialAlertDialog = 2132017315;
    public static int Base_Theme_App_Legacy_NoActionBar = 2132017316;
    public static int Base_Theme_App_Legacy_NoActionBar_Default = 2132017317;
    public static int Base_Theme_App_MaterialAlertDialog = 2132017318;
    public static int Base_Theme_App_New_AlertDialog = 2132017319;
    public static int Base_Theme_App_New_BottomSheetDialog = 2132017320;
    public static int Base_Theme_App_New_MaterialAlertDialog = 2132017321;
    public static int Base_Theme_App_New_NoActionBar = 2132017322;
    public static int Base_Theme_App_New_NoActionBar_Default = 2132017323;
    /**
     * Base_Theme_BottomSheetDialog (2132017338) and Base_Theme_NoActionBar (2132017370) follow the
     * Base_Theme_App_ run, which ends at 2132017323. Their values also sit above that run, but not
     * next to it.
     */
    public static int Base_Theme_BottomSheetDialog = 2132017338;
    public static int Base_Theme_NoActionBar = 2132017370;
    /**
     * The Base_Widget_App entries run from 2132017473 to 2132017528 with gaps inside the run. For
     * example, Base_Widget_App_PopupMenu holds 2132017517 and the next field,
     * Base_Widget_App_Snackbar, holds 2132017520.
     */
    public static int Base_Widget_App_ActionBar = 2132017473;
    public static int Base_Widget_App_ActionButton_NoClose = 2132017474;
    public static int Base_Widget_App_ActionMode = 2132017475;
    public static int Base_Widget_App_BottomSheet = 2132017476;
    public static int Base_Widget_App_Button = 2132017477;
    public static int Base_Widget_App_Button_Flat = 2132017478;
    public static int Base_Widget_App_Button_Flat_NoInset = 2132017479;
    public static int Base_Widget_App_Button_Flat_NoInset_Small = 2132017480;
    public static int Base_Widget_App_Button_Floating = 2132017481;
    public static int Base_Widget_App_Button_Icon = 2132017482;
    public static int Base_Widget_App_Button_NoInset = 2132017483;
    public static int Base_Widget_App_Button_Outlined = 2132017484;
    public static int Base_Widget_App_Button_Outlined_NoInset = 2132017485;
    public static int Base_Widget_App_Button_Outlined_NoInset_Small = 2132017486;
    public static int Base_Widget_App_Button_Rounded = 2132017487;
    public static int Base_Widget_App_Button_Text = 2132017488;
    public static int Base_Widget_App_Button_Text_Dialog = 2132017489;
    public static int Base_Widget_App_Button_Text_Dialog_Negative = 2132017490;
    public static int Base_Widget_App_Button_Text_NoInset = 2132017491;
    public static int Base_Widget_App_CardView = 2132017492;
    public static int Base_Widget_App_Checkbox = 2132017493;
    public static int Base_Widget_App_CheckedTextView = 2132017494;
    public static int Base_Widget_App_CircularProgressIndicator = 2132017495;
    public static int Base_Widget_App_Divider = 2132017496;
    public static int Base_Widget_App_EditText = 2132017497;
    public static int Base_Widget_App_Legacy_CardView = 2132017498;
    public static int Base_Widget_App_Legacy_Checkbox = 2132017499;
    public static int Base_Widget_App_Legacy_Divider = 2132017500;
    public static int Base_Widget_App_Legacy_EditText = 2132017501;
    public static int Base_Widget_App_Legacy_Snackbar = 2132017502;
    public static int Base_Widget_App_Legacy_Switch = 2132017503;
    public static int Base_Widget_App_Legacy_TextInputEditText = 2132017504;
    public static int Base_Widget_App_Legacy_TextInputLayout = 2132017505;
    public static int Base_Widget_App_Legacy_TextView = 2132017506;
    public static int Base_Widget_App_Legacy_Toolbar_Branded = 2132017507;
    public static int Base_Widget_App_Legacy_Toolbar_SurfaceLight = 2132017508;
    public static int Base_Widget_App_New_BottomSheet = 2132017509;
    public static int Base_Widget_App_New_CardView = 2132017510;
    public static int Base_Widget_App_New_Divider = 2132017511;
    public static int Base_Widget_App_New_EditText = 2132017512;
    public static int Base_Widget_App_New_TextInputEditText = 2132017513;
    public static int Base_Widget_App_New_TextInputLayout = 2132017514;
    public static int Base_Widget_App_New_Toolbar = 2132017515;
    public static int Base_Widget_App_New_Toolbar_Close = 2132017516;
    public static int Base_Widget_App_PopupMenu = 2132017517;
    public static int Base_Widget_App_Snackbar = 2132017520;
    public static int Base_Widget_App_Switch = 2132017521;
    public static int Base_Widget_App_TabLayout = 2132017522;
    public static int Base_Widget_App_TextInputEditText = 2132017523;
    public static int Base_Widget_App_TextView = 2132017524;
    public static int Base_Widget_App_Toolbar = 2132017525;
    public static int Base_Widget_App_Toolbar_TextView_Subtitle = 2132017526;
    public static int Base_Widget_App_Toolbar_TextView_Title = 2132017527;
    public static int Base_Widget_App_Toolbar_Transparent = 2132017528;
    /**
     * The fields without the Base_ prefix begin here. The values jump from 2132017528, the last
     * Base_ entry, to 2132017843, so the two prefix groups do not share a numeric range in this
     * listing.
     */
    public static int TextAppearance_App_Legacy_CreateEvent_Title = 2132017843;
    /**
     * The ThemeOverlay_ entries from here to ThemeOverlay_Toolbar_Transparent lie between
     * 2132018169 and 2132018377. They are listed before the Theme_App_ entries further down, even
     * though those hold lower values.
     */
    public static int ThemeOverlay_ActionBar_OnSurfaceBranded = 2132018169;
    public static int ThemeOverlay_ActionBar_SurfaceBranded = 2132018170;
    public static int ThemeOverlay_App_Legacy_CreateEvent_Title = 2132018171;
    public static int ThemeOverlay_BackgroundContainer_Night_Light = 2132018189;
    public static int ThemeOverlay_BorderOnVariant = 2132018190;
    public static int ThemeOverlay_BottomActionButton = 2132018191;
    public static int ThemeOverlay_BottomActionButton_HighEmphasis = 2132018192;
    public static int ThemeOverlay_CTAButton = 2132018193;
    public static int ThemeOverlay_CTAButton_Accent = 2132018194;
    public static int ThemeOverlay_CTAButton_Medium = 2132018195;
    public static int ThemeOverlay_CalendarBackground_Night_Lighter = 2132018196;
    public static int ThemeOverlay_DarkButton = 2132018197;
    public static int ThemeOverlay_DestructiveDialog = 2132018199;
    public static int ThemeOverlay_ImagePreview = 2132018202;
    public static int ThemeOverlay_Legacy = 2132018203;
    public static int ThemeOverlay_Legacy_Dev = 2132018204;
    public static int ThemeOverlay_Legacy_Dialog_Default = 2132018205;
    public static int ThemeOverlay_Legacy_Wallpaper = 2132018206;
    public static int ThemeOverlay_Light_SurfaceLight = 2132018207;
    public static int ThemeOverlay_Light_SurfaceLight_StatusBar_Branded = 2132018208;
    public static int ThemeOverlay_MainStreet = 2132018209;
    public static int ThemeOverlay_New = 2132018318;
    public static int ThemeOverlay_New_Calendar = 2132018319;
    public static int ThemeOverlay_New_Dialog = 2132018320;
    public static int ThemeOverlay_New_Dialog_BottomSheet = 2132018321;
    public static int ThemeOverlay_New_Dialog_BottomSheet_Variant = 2132018322;
    public static int ThemeOverlay_New_Dialog_BottomSheet_Variant2 = 2132018323;
    public static int ThemeOverlay_New_Dialog_Rounded = 2132018324;
    public static int ThemeOverlay_New_Dialog_Variant = 2132018325;
    public static int ThemeOverlay_New_LayerColors = 2132018326;
    public static int ThemeOverlay_New_Legacy_Chat = 2132018327;
    public static int ThemeOverlay_New_Memo_TodoItem = 2132018328;
    public static int ThemeOverlay_New_Variant = 2132018329;
    public static int ThemeOverlay_NotificationPopup_Accent = 2132018330;
    public static int ThemeOverlay_NotificationPopup_Normal = 2132018331;
    public static int ThemeOverlay_NotificationPopup_Variant = 2132018332;
    public static int ThemeOverlay_OnPrimary_Branded = 2132018333;
    public static int ThemeOverlay_OnPrimary_Light = 2132018334;
    public static int ThemeOverlay_OnSurface_Neutral = 2132018335;
    public static int ThemeOverlay_OnSurface_Surface = 2132018336;
    /**
     * ThemeOverlay_PrimaryEmphasis holds 2132018349, yet it is listed before
     * ThemeOverlay_Primary_Branded, which holds 2132018337. Names beginning PrimaryEmphasis and
     * PrimaryOnSurface come ahead of the Primary_ names here, even though their numbers are
     * higher.
     */
    public static int ThemeOverlay_PrimaryEmphasis = 2132018349;
    public static int ThemeOverlay_PrimaryOnSurface_Accent = 2132018350;
    public static int ThemeOverlay_PrimaryOnSurface_Branded = 2132018351;
    public static int ThemeOverlay_PrimaryOnSurface_Branded_Night_TextPrimary = 2132018352;
    public static int ThemeOverlay_PrimaryOnSurface_Emphasis_Night_TextPrimary = 2132018353;
    public static int ThemeOverlay_PrimaryOnSurface_TextPrimary = 2132018354;
    public static int ThemeOverlay_PrimaryOnSurface_TextSecondary = 2132018355;
    /**
     * The Primary_ run starts at 2132018337, and the next field jumps to 2132018339. Values within
     * one name group can skip numbers too, not only values between groups.
     */
    public static int ThemeOverlay_Primary_Branded = 2132018337;
    public static int ThemeOverlay_Primary_ColorSurfaceInverse = 2132018339;
    public static int ThemeOverlay_Primary_Dark = 2132018340;
    public static int ThemeOverlay_Primary_OnSurface = 2132018341;
    public static int ThemeOverlay_Primary_Surface = 2132018342;
    public static int ThemeOverlay_Primary_SurfaceDarkLighter = 2132018343;
    public static int ThemeOverlay_Primary_SurfaceInverse = 2132018344;
    public static int ThemeOverlay_Primary_SurfaceLight = 2132018345;
    public static int ThemeOverlay_Primary_SurfaceLightMiddle = 2132018346;
    public static int ThemeOverlay_Primary_SurfaceLighter = 2132018347;
    public static int ThemeOverlay_Primary_TextPrimary = 2132018348;
    public static int ThemeOverlay_ReactionItem = 2132018356;
    public static int ThemeOverlay_ReactionItem_Selected = 2132018357;
    public static int ThemeOverlay_SectionActionButton = 2132018358;
    public static int ThemeOverlay_StatusBar_Branded = 2132018359;
    public static int ThemeOverlay_StatusBar_Transparent = 2132018360;
    public static int ThemeOverlay_Surface_Branded = 2132018361;
    public static int ThemeOverlay_Surface_Light = 2132018362;
    public static int ThemeOverlay_Surface_Night_Light = 2132018363;
    public static int ThemeOverlay_Surface_Red = 2132018364;
    public static int ThemeOverlay_SurfaceInverse_Night_SurfaceLighter = 2132018365;
    public static int ThemeOverlay_SurfaceLightMiddle_Night_Lighter = 2132018366;
    public static int ThemeOverlay_TextPrimary_Light = 2132018367;
    public static int ThemeOverlay_TextPrimaryError = 2132018369;
    public static int ThemeOverlay_TextSecondary_Night_TextTertiary = 2132018370;
    public static int ThemeOverlay_ThemeReset = 2132018371;
    public static int ThemeOverlay_Toolbar_ImagePreview = 2132018372;
    public static int ThemeOverlay_Toolbar_Light_SurfaceLight = 2132018373;
    public static int ThemeOverlay_Toolbar_OnSurfaceBranded = 2132018374;
    public static int ThemeOverlay_Toolbar_SurfaceBranded = 2132018375;
    public static int ThemeOverlay_Toolbar_SurfaceLight = 2132018376;
    public static int ThemeOverlay_Toolbar_Transparent = 2132018377;
    /**
     * The Theme_App_ entries run from 2132017983 to 2132018003. They appear after the
     * ThemeOverlay_ block above, even though every ThemeOverlay_ value shown is higher.
     */
    public static int Theme_App_CropImage = 2132017983;
    public static int Theme_App_Dev = 2132017984;
    public static int Theme_App_ImagePreview = 2132017988;
    public static int Theme_App_Legacy = 2132017989;
    public static int Theme_App_Legacy_Preview = 2132017990;
    public static int Theme_App_Legacy_StatusBar_Branded = 2132017991;
    public static int Theme_App_Legacy_SurfaceLight = 2132017992;
    public static int Theme_App_Legacy_SurfaceLight_Branded = 2132017993;
    public static int Theme_App_Legacy_Wallpaper = 2132017994;
    public static int Theme_App_MainStreet = 2132017995;
    public static int Theme_App_New = 2132017996;
    public static int Theme_App_New_Preview = 2132017997;
    public static int Theme_App_New_Variant = 2132017998;
    public static int Theme_App_New_Variant_Preview = 2132017999;
    /**
     * This field and the two below hold 2132018001, 2132018003 and 2132018002 in that order.
     * TransparentStatusBar is listed before Transparent_Dialog although its value is one higher,
     * another case where adjacent fields are not in numeric order.
     */
    public static int Theme_App_Transparent = 2132018001;
    public static int Theme_App_TransparentStatusBar = 2132018003;
    public static int Theme_App_Transparent_Dialog = 2132018002;
    /**
     * The Widget_App_ entries run from 2132018382 to 2132018442, with gaps such as 2132018384 to
     * 2132018389 between the BottomAction and ConfirmDialog names. Each field is set from a
     * literal, so declaration order has no effect on any value, and a new field can be inserted at
     * any point in the list.
     */
    public static int Widget_App_Button_BottomAction = 2132018382;
    public static int Widget_App_Button_BottomAction_Default = 2132018383;
    public static int Widget_App_Button_BottomAction_New = 2132018384;
    public static int Widget_App_Button_ConfirmDialog = 2132018389;
    public static int Widget_App_Button_ConfirmDialog_Positive = 2132018390;
    public static int Widget_App_Button_Dialog_Flat = 2132018391;
    public static int Widget_App_Button_Dialog_Text = 2132018392;
    public static int Widget_App_Button_Rounded = 2132018395;
    public static int Widget_App_Button_Rounded_Branded = 2132018396;
    public static int Widget_App_Button_Text_Dialog_Destructive = 2132018399;
    public static int Widget_App_Legacy_CheckBox_CheckList = 2132018437;
    public static int Widget_App_Legacy_EditText_CreateEvent_Title = 2132018438;
    public static int Widget_App_Legacy_Layout_CreateEvent_Title = 2132018439;
    public static int Widget_App_Legacy_TextInputLayout = 2132018441;
    /**
     * This last field holds 2132018442, the largest value in the table. The smallest, 2132017218,
     * is held by Base_App_Dialog_TitleIcon near the top, so the extremes happen to sit at the ends
     * even though the order in between is not numeric.
     */
    public static int Widget_App_Legacy_TextInputLayout_Filled = 2132018442;
}
