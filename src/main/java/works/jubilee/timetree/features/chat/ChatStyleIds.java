/*
 * Collects static int identifiers for the chat feature's text appearances, theme overlays and
 * widget styles, with one field per style name. Each field is a public static int that is not
 * final, so the value is read from the field at run time rather than inlined at compile time, and
 * any code can assign it. The fields are listed by name in ascending order, and their values rise
 * in the same order.
 */
package works.jubilee.timetree.features.chat;

public final class ChatStyleIds {
    /**
     * Each of these eight text appearance names has a Widget_App_TextView_Chat counterpart with
     * the same suffix further down. The widget group adds one more, Activities_UserName, which has
     * no text appearance of its own.
     */
    public static int TextAppearance_App_Chat_Activities_Date = 2132017827;
    public static int TextAppearance_App_Chat_Activities_Title = 2132017828;
    public static int TextAppearance_App_Chat_Date = 2132017829;
    public static int TextAppearance_App_Chat_Message = 2132017830;
    public static int TextAppearance_App_Chat_ReadCount = 2132017831;
    public static int TextAppearance_App_Chat_SecondaryInfo = 2132017832;
    public static int TextAppearance_App_Chat_SystemMessage = 2132017833;
    public static int TextAppearance_App_Chat_UserName = 2132017834;
    public static int ThemeOverlay_App_PopupWindow_Chat_Reaction = 2132018173;
    public static int ThemeOverlay_Primary_Branded_Enabled = 2132018338;
    public static int Widget_App_Button_Chat_Base = 2132018387;
    public static int Widget_App_Button_Chat_Unknown_Update = 2132018388;
    public static int Widget_App_Button_ReactionItem = 2132018394;
    public static int Widget_App_CardView_Chat = 2132018401;
    public static int Widget_App_CardView_Chat_Activities = 2132018402;
    public static int Widget_App_Chat_Activities_EventItem = 2132018405;
    public static int Widget_App_PopupWindow_Chat_Reaction = 2132018446;
    public static int Widget_App_ProfileIcon_Chat_Activities_User = 2132018450;
    public static int Widget_App_ProfileIcon_Chat_User = 2132018451;
    public static int Widget_App_TextView_Chat_Activities_Date = 2132018455;
    public static int Widget_App_TextView_Chat_Activities_Title = 2132018456;
    public static int Widget_App_TextView_Chat_Activities_UserName = 2132018457;
    public static int Widget_App_TextView_Chat_Date = 2132018458;
    public static int Widget_App_TextView_Chat_Message = 2132018459;
    public static int Widget_App_TextView_Chat_ReadCount = 2132018460;
    public static int Widget_App_TextView_Chat_SecondaryInfo = 2132018461;
    public static int Widget_App_TextView_Chat_SystemMessage = 2132018462;
    public static int Widget_App_TextView_Chat_UserName = 2132018463;
}
