/*
 * Holds ten public static int fields whose values rise in the listed order, from 2132083378 to
 * 2132084485, but are not consecutive. The names keep their underscores as written, and the fields
 * are not final.
 */
package app.resources;

public final class StyleResources {
    public static int TextAppearance_App_Date = 2132083378;

    public static int TextAppearance_App_SecondaryInfo = 2132083388;

    public static int Theme_App_Premium_Dialog = 2132083564;

    public static int Theme_DebugTheme = 2132083594;

    public static int Theme_ZendeskHelpTheme = 2132083734;

    public static int ThemeOverlay_TextPrimaryAccent = 2132083960;

    public static int Widget_App_ProfileIcon_Activities_User = 2132084043;

    public static int Widget_App_TextView_Date = 2132084047;

    public static int Widget_App_TextView_SecondaryInfo = 2132084050;

    public static int ZendeskSdkTheme_Light_Request_Message_Text = 2132084485;
}
