/*
 * Lists string ids as mutable static ints that share the 0x7f0f high half, numbered from 0x0000
 * upward in name order. The low half skips 0x0002–0x0004 and 0x000f, so a field's position in the
 * list does not give its number.
 */
package works.jubilee.timetree;

/**
 * The fields are not final, so each access reads the current value at run time and none can be a
 * switch case label. An assignment anywhere changes the value for every later reader. The 0x7f0f
 * prefix differs from the 0x7f13 prefix in AppStringIds, so no value here can equal one of those.
 */
public final class StringIds {
  public static int account_detail = 0x7f0f0000;

  public static int account_detail_logged_in = 0x7f0f0001;

  /**
   * 0x0002 through 0x0004 sit between account_detail_logged_in (0x0001) and this entry (0x0005)
   * with no field.
   */
  public static int debug_api_subdomain = 0x7f0f0005;

  public static int debug_media_api_domain = 0x7f0f0006;

  public static int debug_override_country = 0x7f0f0007;

  public static int event_activity_post_faiure = 0x7f0f0008;

  public static int event_activity_update_faiure = 0x7f0f0009;

  public static int event_detail_instance = 0x7f0f000a;

  public static int event_detail_instance_delete = 0x7f0f000b;

  public static int event_detail_instance_delete_with_range = 0x7f0f000c;

  public static int event_detail_instance_with_range = 0x7f0f000d;

  public static int failure_info_confirm = 0x7f0f000e;

  /**
   * 0x000f, between failure_info_confirm (0x000e) and this entry (0x0010), has no field.
   */
  public static int menu_actionbar_actionmode_keyboard = 0x7f0f0010;

  public static int menu_actionbar_background_preset_image_select = 0x7f0f0011;

  public static int menu_actionbar_calendar_profile_edit = 0x7f0f0012;

  public static int menu_actionbar_create_calendar = 0x7f0f0013;

  public static int menu_actionbar_event_edit = 0x7f0f0014;

  public static int menu_actionbar_image_multiple_select = 0x7f0f0015;

  public static int menu_actionbar_image_preview = 0x7f0f0016;

  public static int menu_actionbar_intro_signup = 0x7f0f0017;

  public static int menu_actionbar_label_edit = 0x7f0f0018;

  public static int menu_actionbar_onboarding = 0x7f0f0019;

  public static int menu_actionbar_premium_nps = 0x7f0f001a;

  public static int menu_actionbar_public_calendar_create = 0x7f0f001b;

  public static int menu_actionbar_public_calendar_management = 0x7f0f001c;

  public static int menu_actionbar_public_calendar_management_list = 0x7f0f001d;

  public static int menu_actionbar_public_event_overview = 0x7f0f001e;

  public static int menu_actionbar_web_view = 0x7f0f001f;

  public static int pin_recurrences_event = 0x7f0f0020;

  public static int release_pin_recurrences_event = 0x7f0f0021;
}
