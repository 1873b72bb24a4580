/*
 * Holds three mutable int ids that share the 0x7f14 high half, ascending by name.
 */
package works.jubilee.timetree;

public final class StyleIds {
  public static int Theme_App_Premium_Dialog = 0x7f140350;

  public static int Theme_DebugTheme = 0x7f14036c;

  public static int Theme_ZendeskHelpTheme = 0x7f1403f8;
}
