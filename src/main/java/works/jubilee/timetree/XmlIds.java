/*
 * Holds thirteen mutable int ids that share the 0x7f17 high half, rising with the sorted names.
 */
package works.jubilee.timetree;

public final class XmlIds {
  public static int backup_rules = 0x7f170001;

  public static int debug_country = 0x7f170004;

  public static int debug_preferences = 0x7f170005;

  public static int debug_theming_preferences = 0x7f170006;

  public static int network_security_config = 0x7f17000c;

  public static int old_backup_rules = 0x7f17000d;

  public static int remote_config_defaults = 0x7f17000e;

  public static int share_file_paths = 0x7f17000f;

  /**
   * widget_black here is 0x7f170010, while LayoutIds.widget_black is 0x7f0d0220; the names match
   * but the values differ, so the class qualifier decides which one a reader gets.
   */
  public static int widget_black = 0x7f170010;

  public static int widget_black_event_only = 0x7f170011;

  public static int widget_monthly = 0x7f170012;

  public static int widget_white = 0x7f170013;

  public static int widget_white_event_only = 0x7f170014;
}
