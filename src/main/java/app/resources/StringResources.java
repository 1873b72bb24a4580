/*
 * Holds 23 public static int fields with values from 2131755008 to 2131755033, rising by one per
 * field. The exceptions are the skipped values 2131755010, 2131755011 and 2131755022. The fields
 * are not final, so they are not compile-time constants.
 */
package app.resources;

public final class StringResources {
    public static int account_detail = 2131755008;

    public static int account_detail_logged_in = 2131755009;

    public static int debug_api_subdomain = 2131755012;

    public static int debug_media_api_domain = 2131755013;

    public static int debug_override_country = 2131755014;

    public static int event_activity_post_faiure = 2131755015;

    public static int event_activity_update_faiure = 2131755016;

    /**
     * The four event_detail_instance fields follow name order: the bare name, then the delete
     * variants, then with_range, at 2131755017 to 2131755020.
     */
    public static int event_detail_instance = 2131755017;

    public static int event_detail_instance_delete = 2131755018;

    public static int event_detail_instance_delete_with_range = 2131755019;

    public static int event_detail_instance_with_range = 2131755020;

    public static int failure_info_confirm = 2131755021;

    /**
     * The nine menu_actionbar_ fields take consecutive values 2131755023 to 2131755031, after the
     * one skipped value following failure_info_confirm.
     */
    public static int menu_actionbar_actionmode_keyboard = 2131755023;

    public static int menu_actionbar_calendar_profile_edit = 2131755024;

    public static int menu_actionbar_event_edit = 2131755025;

    public static int menu_actionbar_image_multiple_select = 2131755026;

    public static int menu_actionbar_intro_signup = 2131755027;

    public static int menu_actionbar_label_edit = 2131755028;

    public static int menu_actionbar_onboarding = 2131755029;

    public static int menu_actionbar_premium_nps = 2131755030;

    public static int menu_actionbar_web_view = 2131755031;

    public static int pin_recurrences_event = 2131755032;

    public static int release_pin_recurrences_event = 2131755033;
}
