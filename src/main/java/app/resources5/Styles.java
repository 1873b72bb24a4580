/*
 * Holds integer identifiers for styles: themes, theme overlays, text appearances, shape
 * appearances and widget styles, each stored in its own public static int, with no methods and no
 * logic. The class is final but its fields are not, so callers read each value at runtime instead
 * of having it inlined, and any assignment to a field changes what every later reader sees. Fields
 * are listed in ASCII order of their names, which differs from numeric order, and the numbers are
 * not consecutive, so callers should get an identifier only by naming its field, never by
 * arithmetic on another one.
 */
package app.resources5;

/* Style resource identifiers. */
public final class Styles {
    /**
     * These three names have no underscore after Base, and the capital letters N and T sort before
     * the underscore in ASCII, so these fields come before every Base_ field. That is why
     * 2132083139 appears above the much lower 2132082722 of Base_App_Dialog_TitleIcon. Because the
     * fields are not final, none of them is a constant expression, so none can serve as a case
     * label in a switch; compare them with if and else instead.
     */
    public static int BaseNoActionBarAppTheme = 2132083139;
    public static int BaseThemeOverlay = 2132083141;
    public static int BaseThemeOverlay_NotificationPopup = 2132083142;
    public static int BaseThemeOverlay_Tooltip = 2132083143;
    /**
     * The two dialog title entries hold the adjacent values 2132082722 and 2132082723, but the
     * next field jumps to 2132082728. Adjacent numbers here are a property of these particular
     * values, not a rule that gives the identifier of a neighbouring name.
     */
    public static int Base_App_Dialog_TitleIcon = 2132082722;
    public static int Base_App_Dialog_TitleText = 2132082723;
    public static int Base_MaterialAlertDialog = 2132082728;
    /**
     * The shape appearance overlay entries run from 2132082732 to 2132082743 in step with their
     * names. They are a contiguous run only in this listing, so adding or removing a name here
     * does not shift the values of the others.
     */
    public static int Base_ShapeAppearanceOverlay_App = 2132082732;
    public static int Base_ShapeAppearanceOverlay_App_Big = 2132082733;
    public static int Base_ShapeAppearanceOverlay_App_BottomSheet = 2132082734;
    public static int Base_ShapeAppearanceOverlay_App_ExtraBig = 2132082735;
    public static int Base_ShapeAppearanceOverlay_App_ExtraSmall = 2132082736;
    public static int Base_ShapeAppearanceOverlay_App_Huge = 2132082737;
    public static int Base_ShapeAppearanceOverlay_App_Medium = 2132082738;
    public static int Base_ShapeAppearanceOverlay_App_Round = 2132082739;
    public static int Base_ShapeAppearanceOverlay_App_RoundButton = 2132082740;
    public static int Base_ShapeAppearanceOverlay_App_RoundButton_Small = 2132082741;
    public static int Base_ShapeAppearanceOverlay_App_Small = 2132082742;
    public static int Base_ShapeAppearanceOverlay_App_Tiny = 2132082743;
    /**
     * The text appearance entries skip from 2132082749 (Dialog_Body_Text) to 2132082757
     * (Legacy_EditText). Code that loops over a numeric range between two fields would therefore
     * hit values that no field here holds.
     */
    public static int Base_TextAppearance_App_ActionBar_Menu = 2132082744;
    public static int Base_TextAppearance_App_Button = 2132082745;
    public static int Base_TextAppearance_App_Button_BottomAction = 2132082746;
    public static int Base_TextAppearance_App_Button_Rounded = 2132082747;
    public static int Base_TextAppearance_App_Caption = 2132082748;
    public static int Base_TextAppearance_App_Dialog_Body_Text = 2132082749;
    public static int Base_TextAppearance_App_Legacy_EditText = 2132082757;
    public static int Base_TextAppearance_App_Tab = 2132082758;
    public static int Base_TextAppearance_App_Toolbar_Subtitle = 2132082759;
    public static int Base_TextAppearance_App_Toolbar_Title = 2132082760;
    /**
     * The Base_ThemeOverlay_ fields start at 2132082883 but sit above the Base_Theme_ fields,
     * which start at 2132082815. The letter O sorts before the underscore in ASCII, so
     * ThemeOverlay orders before Theme_ even though its values are higher.
     */
    public static int Base_ThemeOverlay_App_ActionBar = 2132082883;
    public static int Base_ThemeOverlay_App_CardView = 2132082884;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox = 2132082886;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox_Checklist = 2132082887;
    public static int Base_ThemeOverlay_App_Legacy_Checkbox_New = 2132082888;
    public static int Base_ThemeOverlay_App_Legacy_EventDetail_Ad = 2132082889;
    public static int Base_ThemeOverlay_App_Legacy_FloatingActionButton = 2132082890;
    public static int Base_ThemeOverlay_App_Legacy_FloatingActionButton_Shadow = 2132082891;
    public static int Base_ThemeOverlay_App_Legacy_Switch = 2132082892;
    public static int Base_ThemeOverlay_App_Legacy_TextInputEditText = 2132082893;
    public static int Base_ThemeOverlay_App_Legacy_Toolbar_Branded = 2132082894;
    public static int Base_ThemeOverlay_App_New_TextInputEditText = 2132082895;
    public static int Base_ThemeOverlay_App_Toolbar = 2132082898;
    /**
     * Base_ThemeOverlay_BottomActionButton is 2132082906, and Legacy, MainStreet and New follow at
     * 2132082907, 2132082908 and 2132082921. The gap before New means the name order and the step
     * between values cannot be used to predict each other.
     */
    public static int Base_ThemeOverlay_BottomActionButton = 2132082906;
    public static int Base_ThemeOverlay_Legacy = 2132082907;
    public static int Base_ThemeOverlay_Legacy_App = 2132082908;
    public static int Base_ThemeOverlay_Legacy_App_Snackbar = 2132082909;
    public static int Base_ThemeOverlay_MainStreet = 2132082910;
    public static int Base_ThemeOverlay_New = 2132082921;
    public static int Base_ThemeOverlay_New_App = 2132082922;
    public static int Base_ThemeOverlay_New_Calendar = 2132082923;
    public static int Base_ThemeOverlay_New_Modal = 2132082924;
    /**
     * Source order here goes back down to 2132082815 after the overlay values that reached
     * 2132082924. This follows directly from ordering by name and does not mean these entries were
     * assigned earlier or later.
     */
    public static int Base_Theme_App_ActionBar = 2132082815;
    public static int Base_Theme_App_AlertDialog = 2132082816;
    public static int Base_Theme_App_BottomSheetDialog = 2132082817;
    public static int Base_Theme_App_Legacy_AlertDialog = 2132082818;
    public static int Base_Theme_App_Legacy_BottomSheetDialog = 2132082819;
    public static int Base_Theme_App_Legacy_MaterialAlertDialog = 2132082820;
    public static int Base_Theme_App_Legacy_NoActionBar = 2132082821;
    public static int Base_Theme_App_Legacy_NoActionBar_Default = 2132082822;
    public static int Base_Theme_App_MaterialAlertDialog = 2132082823;
    public static int Base_Theme_App_New_AlertDialog = 2132082824;
    public static int Base_Theme_App_New_BottomSheetDialog = 2132082825;
    /**
     * Base_Theme_App_New_MaterialAlertDialog is 2132082827, one past the 2132082825 of
     * New_BottomSheetDialog, so 2132082826 is not held by any field in this class.
     */
    public static int Base_Theme_App_New_MaterialAlertDialog = 2132082827;
    public static int Base_Theme_App_New_NoActionBar = 2132082828;
    public static int Base_Theme_App_New_NoActionBar_Default = 2132082829;
    public static int Base_Theme_App_Snackbar_ToastLike = 2132082830;
    public static int Base_Theme_BottomSheetDialog = 2132082845;
    public static int Base_Theme_NoActionBar = 2132082877;
    /**
     * The Base_Widget_App_ fields run from 2132082982 upward mostly in step with their names. The
     * run breaks at the Text_Snackbar pair further down.
     */
    public static int Base_Widget_App_ActionBar = 2132082982;
    public static int Base_Widget_App_ActionButton_NoClose = 2132082983;
    public static int Base_Widget_App_ActionMode = 2132082984;
    public static int Base_Widget_App_BottomSheet = 2132082985;
    public static int Base_Widget_App_Button = 2132082986;
    public static int Base_Widget_App_Button_Flat = 2132082987;
    public static int Base_Widget_App_Button_Flat_NoInset = 2132082988;
    public static int Base_Widget_App_Button_Flat_NoInset_Small = 2132082989;
    public static int Base_Widget_App_Button_Floating = 2132082990;
    public static int Base_Widget_App_Button_Icon = 2132082991;
    public static int Base_Widget_App_Button_NoInset = 2132082992;
    public static int Base_Widget_App_Button_Outlined = 2132082993;
    public static int Base_Widget_App_Button_Outlined_NoInset = 2132082994;
    public static int Base_Widget_App_Button_Outlined_NoInset_Small = 2132082995;
    public static int Base_Widget_App_Button_Rounded = 2132082996;
    public static int Base_Widget_App_Button_Snackbar = 2132082997;
    public static int Base_Widget_App_Button_Snackbar_ToastLike = 2132082998;
    public static int Base_Widget_App_Button_Text = 2132082999;
    public static int Base_Widget_App_Button_Text_Dialog = 2132083000;
    public static int Base_Widget_App_Button_Text_Dialog_Negative = 2132083001;
    public static int Base_Widget_App_Button_Text_NoInset = 2132083002;
    public static int Base_Widget_App_CardView = 2132083003;
    public static int Base_Widget_App_Checkbox = 2132083004;
    public static int Base_Widget_App_CheckedTextView = 2132083005;
    public static int Base_Widget_App_CircularProgressIndicator = 2132083006;
    public static int Base_Widget_App_Divider = 2132083007;
    public static int Base_Widget_App_EditText = 2132083008;
    public static int Base_Widget_App_Legacy_CardView = 2132083009;
    public static int Base_Widget_App_Legacy_Checkbox = 2132083010;
    public static int Base_Widget_App_Legacy_Divider = 2132083011;
    public static int Base_Widget_App_Legacy_EditText = 2132083012;
    public static int Base_Widget_App_Legacy_Switch = 2132083013;
    public static int Base_Widget_App_Legacy_TextInputEditText = 2132083014;
    public static int Base_Widget_App_Legacy_TextInputLayout = 2132083015;
    public static int Base_Widget_App_Legacy_TextView = 2132083016;
    public static int Base_Widget_App_Legacy_Toolbar_Branded = 2132083017;
    public static int Base_Widget_App_Legacy_Toolbar_SurfaceLight = 2132083018;
    public static int Base_Widget_App_New_BottomSheet = 2132083019;
    public static int Base_Widget_App_New_CardView = 2132083020;
    public static int Base_Widget_App_New_Divider = 2132083021;
    public static int Base_Widget_App_New_EditText = 2132083022;
    public static int Base_Widget_App_New_TextInputEditText = 2132083023;
    public static int Base_Widget_App_New_TextInputLayout = 2132083024;
    public static int Base_Widget_App_New_Toolbar = 2132083025;
    public static int Base_Widget_App_New_Toolbar_Close = 2132083026;
    public static int Base_Widget_App_PopupMenu = 2132083027;
    /**
     * Base_Widget_App_Snackbar is 2132083030 while the PopupMenu entry just above is 2132083027,
     * which leaves another gap in the widget run.
     */
    public static int Base_Widget_App_Snackbar = 2132083030;
    public static int Base_Widget_App_Switch = 2132083031;
    public static int Base_Widget_App_TabLayout = 2132083032;
    /**
     * From here the name order and the numeric order part ways: TextInputEditText is 2132083035
     * and TextView is 2132083036, yet Text_Snackbar and Text_Snackbar_ToastLike, listed after
     * them, hold the lower 2132083033 and 2132083034. TextI and TextV sort before Text_ because
     * capital letters precede the underscore in ASCII.
     */
    public static int Base_Widget_App_TextInputEditText = 2132083035;
    public static int Base_Widget_App_TextView = 2132083036;
    public static int Base_Widget_App_Text_Snackbar = 2132083033;
    public static int Base_Widget_App_Text_Snackbar_ToastLike = 2132083034;
    public static int Base_Widget_App_Toolbar = 2132083037;
    public static int Base_Widget_App_Toolbar_TextView_Subtitle = 2132083038;
    public static int Base_Widget_App_Toolbar_TextView_Title = 2132083039;
    public static int Base_Widget_App_Toolbar_Transparent = 2132083040;
    /**
     * This is the only TextAppearance_ entry without the Base_ prefix. Its value, 2132083387,
     * falls between the Base_ block and the ThemeOverlay_ block, which begins at 2132083735.
     */
    public static int TextAppearance_App_Legacy_CreateEvent_Title = 2132083387;
    /**
     * The unprefixed ThemeOverlay_ fields span 2132083735 to 2132083972. Within that span the
     * values follow the names only roughly, as the Primary and TextPrimary entries below show.
     */
    public static int ThemeOverlay_ActionBar_OnSurfaceBranded = 2132083735;
    public static int ThemeOverlay_ActionBar_SurfaceBranded = 2132083736;
    public static int ThemeOverlay_App_Legacy_CreateEvent_Title = 2132083737;
    public static int ThemeOverlay_BackgroundContainer_Night_Light = 2132083754;
    public static int ThemeOverlay_BorderOnVariant = 2132083755;
    public static int ThemeOverlay_BottomActionButton = 2132083756;
    public static int ThemeOverlay_BottomActionButton_Accent = 2132083757;
    public static int ThemeOverlay_BottomActionButton_MediumEmphasis = 2132083758;
    public static int ThemeOverlay_BottomActionButton_StrongEmphasis = 2132083759;
    public static int ThemeOverlay_CTAButton = 2132083761;
    public static int ThemeOverlay_CTAButton_Accent = 2132083762;
    public static int ThemeOverlay_CTAButton_Medium = 2132083763;
    public static int ThemeOverlay_CTAButton_Outlined = 2132083764;
    public static int ThemeOverlay_CTAButton_Outlined_Accent = 2132083765;
    public static int ThemeOverlay_CalendarBackground_Night_Lighter = 2132083766;
    public static int ThemeOverlay_DarkButton = 2132083768;
    public static int ThemeOverlay_DestructiveDialog = 2132083770;
    public static int ThemeOverlay_FloatingActionButton = 2132083773;
    public static int ThemeOverlay_ImagePreview = 2132083776;
    public static int ThemeOverlay_Legacy = 2132083780;
    public static int ThemeOverlay_Legacy_Dev = 2132083781;
    public static int ThemeOverlay_Legacy_Dialog_Default = 2132083782;
    public static int ThemeOverlay_Legacy_Wallpaper = 2132083783;
    public static int ThemeOverlay_Light_SurfaceLight = 2132083784;
    public static int ThemeOverlay_Light_SurfaceLight_StatusBar_Branded = 2132083785;
    public static int ThemeOverlay_MainStreet = 2132083786;
    /**
     * ThemeOverlay_New begins at 2132083895 while ThemeOverlay_MainStreet just above is
     * 2132083786. That jump of more than a hundred values is between two neighbouring names in
     * this listing.
     */
    public static int ThemeOverlay_New = 2132083895;
    public static int ThemeOverlay_New_Calendar = 2132083896;
    public static int ThemeOverlay_New_Checklist_Item = 2132083897;
    public static int ThemeOverlay_New_Dialog = 2132083898;
    public static int ThemeOverlay_New_Dialog_BottomSheet_Variant = 2132083899;
    public static int ThemeOverlay_New_Dialog_BottomSheet_Variant2 = 2132083900;
    public static int ThemeOverlay_New_Dialog_BottomSheet_Variant3 = 2132083901;
    public static int ThemeOverlay_New_Dialog_Rounded = 2132083902;
    public static int ThemeOverlay_New_Dialog_Variant = 2132083903;
    public static int ThemeOverlay_New_LayerColors = 2132083904;
    public static int ThemeOverlay_New_Memo_TodoItem = 2132083905;
    public static int ThemeOverlay_New_Variant = 2132083906;
    public static int ThemeOverlay_NotificationPopup_Accent = 2132083907;
    public static int ThemeOverlay_NotificationPopup_Normal = 2132083908;
    public static int ThemeOverlay_NotificationPopup_Variant = 2132083909;
    public static int ThemeOverlay_OnPrimary_Branded = 2132083910;
    public static int ThemeOverlay_OnPrimary_Light = 2132083911;
    public static int ThemeOverlay_OnSurface_Neutral = 2132083912;
    public static int ThemeOverlay_OnSurface_Surface = 2132083913;
    /**
     * PrimaryEmphasis and the PrimaryOnSurface_ entries (2132083932 to 2132083938) are listed
     * before Primary_Branded (2132083921). The letters E and O sort before the underscore, so the
     * higher values come first in the source.
     */
    public static int ThemeOverlay_PrimaryEmphasis = 2132083932;
    public static int ThemeOverlay_PrimaryOnSurface_Accent = 2132083933;
    public static int ThemeOverlay_PrimaryOnSurface_Branded = 2132083934;
    public static int ThemeOverlay_PrimaryOnSurface_Branded_Night_TextPrimary = 2132083935;
    public static int ThemeOverlay_PrimaryOnSurface_Emphasis_Night_TextPrimary = 2132083936;
    public static int ThemeOverlay_PrimaryOnSurface_TextPrimary = 2132083937;
    public static int ThemeOverlay_PrimaryOnSurface_TextSecondary = 2132083938;
    public static int ThemeOverlay_Primary_Branded = 2132083921;
    public static int ThemeOverlay_Primary_ColorSurfaceInverse = 2132083922;
    public static int ThemeOverlay_Primary_Dark = 2132083923;
    public static int ThemeOverlay_Primary_OnSurface = 2132083924;
    public static int ThemeOverlay_Primary_Surface = 2132083925;
    public static int ThemeOverlay_Primary_SurfaceDarkLighter = 2132083926;
    public static int ThemeOverlay_Primary_SurfaceInverse = 2132083927;
    public static int ThemeOverlay_Primary_SurfaceLight = 2132083928;
    public static int ThemeOverlay_Primary_SurfaceLightMiddle = 2132083929;
    public static int ThemeOverlay_Primary_SurfaceLighter = 2132083930;
    public static int ThemeOverlay_Primary_TextPrimary = 2132083931;
    public static int ThemeOverlay_ReactionItem = 2132083944;
    public static int ThemeOverlay_ReactionItem_Selected = 2132083945;
    public static int ThemeOverlay_SectionActionButton = 2132083948;
    public static int ThemeOverlay_SectionActionButton_Alert = 2132083949;
    public static int ThemeOverlay_StatusBar_Branded = 2132083950;
    public static int ThemeOverlay_StatusBar_Transparent = 2132083951;
    /**
     * The same effect places SurfaceInverse_ and SurfaceLightMiddle_ at 2132083956 and 2132083957
     * above Surface_Branded at 2132083952.
     */
    public static int ThemeOverlay_SurfaceInverse_Night_SurfaceLighter = 2132083956;
    public static int ThemeOverlay_SurfaceLightMiddle_Night_Lighter = 2132083957;
    public static int ThemeOverlay_Surface_Branded = 2132083952;
    public static int ThemeOverlay_Surface_Light = 2132083953;
    public static int ThemeOverlay_Surface_Night_Light = 2132083954;
    public static int ThemeOverlay_Surface_Red = 2132083955;
    public static int ThemeOverlay_TabRowSegment = 2132083958;
    /**
     * TextPrimaryError is 2132083961 but is listed before TextPrimary_Light at 2132083959, and
     * 2132083960 is not held by any field here. Sorting the fields by value would change their
     * order.
     */
    public static int ThemeOverlay_TextPrimaryError = 2132083961;
    public static int ThemeOverlay_TextPrimary_Light = 2132083959;
    public static int ThemeOverlay_TextSecondary_Night_TextTertiary = 2132083962;
    public static int ThemeOverlay_ThemeReset = 2132083963;
    public static int ThemeOverlay_Toolbar_ImagePreview = 2132083964;
    public static int ThemeOverlay_Toolbar_Light_SurfaceLight = 2132083965;
    public static int ThemeOverlay_Toolbar_OnSurfaceBranded = 2132083966;
    public static int ThemeOverlay_Toolbar_SurfaceBranded = 2132083967;
    public static int ThemeOverlay_Toolbar_SurfaceLight = 2132083968;
    public static int ThemeOverlay_Toolbar_Transparent = 2132083969;
    public static int ThemeOverlay_Tooltip_Accent = 2132083970;
    public static int ThemeOverlay_Tooltip_Normal = 2132083971;
    public static int ThemeOverlay_Tooltip_Variant = 2132083972;
    /**
     * The Theme_App_ fields drop to 2132083543 after overlay values near 2132083972. In ASCII,
     * ThemeOverlay sorts before Theme_, just as it did among the Base_ fields above.
     */
    public static int Theme_App_CropImage = 2132083543;
    public static int Theme_App_Dev = 2132083544;
    public static int Theme_App_Legacy = 2132083546;
    public static int Theme_App_Legacy_Preview = 2132083547;
    public static int Theme_App_Legacy_StatusBar_Branded = 2132083548;
    public static int Theme_App_Legacy_SurfaceLight = 2132083549;
    public static int Theme_App_Legacy_SurfaceLight_Branded = 2132083550;
    public static int Theme_App_Legacy_Wallpaper = 2132083551;
    public static int Theme_App_MainStreet = 2132083552;
    public static int Theme_App_New = 2132083553;
    public static int Theme_App_New_Preview = 2132083561;
    public static int Theme_App_New_Variant = 2132083562;
    public static int Theme_App_New_Variant_Preview = 2132083563;
    /**
     * Theme_App_Transparent is 2132083566, TransparentStatusBar is 2132083568 and
     * Transparent_Dialog is 2132083567. The middle value is listed last because S sorts before the
     * underscore.
     */
    public static int Theme_App_Transparent = 2132083566;
    public static int Theme_App_TransparentStatusBar = 2132083568;
    public static int Theme_App_Transparent_Dialog = 2132083567;
    /**
     * The Widget_App_ fields hold the highest values in this class, from 2132083978 to 2132084034.
     * They come last only because W is the greatest leading letter among the names.
     */
    public static int Widget_App_Button_BottomAction = 2132083978;
    public static int Widget_App_Button_BottomAction_Default = 2132083979;
    public static int Widget_App_Button_BottomAction_New = 2132083980;
    public static int Widget_App_Button_BottomSheetCTA = 2132083981;
    public static int Widget_App_Button_BottomSheetCTA_New = 2132083982;
    public static int Widget_App_Button_ConfirmDialog = 2132083985;
    public static int Widget_App_Button_ConfirmDialog_Positive = 2132083986;
    public static int Widget_App_Button_Dialog_Flat = 2132083987;
    public static int Widget_App_Button_Dialog_Text = 2132083988;
    public static int Widget_App_Button_Rounded = 2132083990;
    public static int Widget_App_Button_Rounded_Branded = 2132083991;
    public static int Widget_App_Button_Text_Dialog_Destructive = 2132083994;
    /**
     * The Legacy widget entries jump from 2132083994 (Text_Dialog_Destructive) to 2132084029. The
     * Legacy_ names sort after the Button_ names, so the jump falls at that boundary.
     */
    public static int Widget_App_Legacy_CheckBox_CheckList = 2132084029;
    public static int Widget_App_Legacy_EditText_CreateEvent_Title = 2132084030;
    public static int Widget_App_Legacy_Layout_CreateEvent_Title = 2132084031;
    public static int Widget_App_Legacy_TextInputLayout = 2132084033;
    /**
     * This is the final entry, with the largest value in the class, 2132084034. It is one more
     * than Widget_App_Legacy_TextInputLayout, and like every field here it stays reassignable
     * because it is not final.
     */
    public static int Widget_App_Legacy_TextInputLayout_Filled = 2132084034;
}
