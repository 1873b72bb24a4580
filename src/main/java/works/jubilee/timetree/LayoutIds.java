/*
 * Maps each name to an int id held in a public static field that is not final, so the class is
 * only a lookup table. Every read fetches the stored value at run time, and an assignment anywhere
 * changes it for all later readers. Every value begins 0x7f0d, and the list is sorted by name with
 * values strictly rising. The low 16 bits skip numbers at several points, so a field's place in
 * the list does not give its number. For example, activity_about_ads is 0x7f0d001c and
 * activity_web_view is 0x7f0d0035, while base_event_edit_chips jumps to 0x7f0d0048.
 */
package works.jubilee.timetree;

/**
 * Only the class is final, so it cannot be subclassed; its fields are still not final and can be
 * reassigned.
 */
public final class LayoutIds {
  /**
   * This starts the 26 activity_ entries, which fill 0x001c through 0x0035 with no gap: 0x0035
   * minus 0x001c is 25, and adding one for the inclusive range gives 26. No number inside this run
   * is free, so a new activity_ name sorted among these would need later numbers shifted to keep
   * values rising with the names.
   */
  public static int activity_about_ads = 0x7f0d001c;

  public static int activity_ad_video_detail = 0x7f0d001d;

  public static int activity_appwidget_monthly_setting = 0x7f0d001e;

  public static int activity_calendar_notification_setting = 0x7f0d001f;

  public static int activity_connect_apps = 0x7f0d0020;

  public static int activity_detail_event = 0x7f0d0021;

  public static int activity_diagnose_usage = 0x7f0d0022;

  public static int activity_diagnosis_result = 0x7f0d0023;

  public static int activity_event_priority_pin_edit = 0x7f0d0024;

  public static int activity_exact_alarm_permission_rationale = 0x7f0d0025;

  public static int activity_global_settings = 0x7f0d0026;

  public static int activity_image_preview = 0x7f0d0027;

  public static int activity_intro = 0x7f0d0028;

  public static int activity_intro_onboarding = 0x7f0d0029;

  public static int activity_intro_signup = 0x7f0d002a;

  public static int activity_oauth_applications = 0x7f0d002b;

  public static int activity_plugin_event_detail = 0x7f0d002c;

  public static int activity_public_calendar_warning = 0x7f0d002d;

  public static int activity_public_event_detail = 0x7f0d002e;

  public static int activity_search_event = 0x7f0d002f;

  public static int activity_search_monthly = 0x7f0d0030;

  public static int activity_subscription = 0x7f0d0031;

  public static int activity_time_zone_picker = 0x7f0d0032;

  public static int activity_usage = 0x7f0d0033;

  public static int activity_version_info = 0x7f0d0034;

  public static int activity_web_view = 0x7f0d0035;

  /**
   * base_event_edit_chips (0x0048) and button_icon_text (0x0055) each stand alone: 0x0036–0x0047
   * and 0x0049–0x0054 belong to no field in this class.
   */
  public static int base_event_edit_chips = 0x7f0d0048;

  public static int button_icon_text = 0x7f0d0055;

  /**
   * The six debug_ entries run from 0x0064 to 0x0069 without a gap and are ordinary fields like
   * the rest.
   */
  public static int debug_activity_db_viewer = 0x7f0d0064;

  public static int debug_drawer_list_header = 0x7f0d0065;

  public static int debug_drawer_list_item = 0x7f0d0066;

  public static int debug_fragment_app_screens = 0x7f0d0067;

  public static int debug_list_item = 0x7f0d0068;

  public static int debug_metrics = 0x7f0d0069;

  /**
   * The dialog_ entries span 0x0079 to 0x00b2, which is 0x00b2 − 0x0079 + 1 = 58 numbers holding
   * 56 fields; the two missing numbers are noted where they fall.
   */
  public static int dialog_ad_gdpr_consent = 0x7f0d0079;

  public static int dialog_attendee_list = 0x7f0d007a;

  public static int dialog_attendees_select = 0x7f0d007b;

  public static int dialog_background_image_source_select = 0x7f0d007c;

  public static int dialog_base = 0x7f0d007d;

  public static int dialog_base_no_scroll = 0x7f0d007e;

  public static int dialog_base_transparent = 0x7f0d007f;

  public static int dialog_calendar_picker = 0x7f0d0080;

  public static int dialog_calendar_recommend = 0x7f0d0081;

  /**
   * 0x0082, between dialog_calendar_recommend (0x0081) and this entry (0x0083), has no field.
   */
  public static int dialog_check_list = 0x7f0d0083;

  public static int dialog_color_picker = 0x7f0d0084;

  public static int dialog_comment_menu = 0x7f0d0085;

  public static int dialog_create_event_confirm = 0x7f0d0086;

  public static int dialog_create_event_multiple_copy = 0x7f0d0087;

  public static int dialog_custom_reminder_picker = 0x7f0d0088;

  public static int dialog_daily_calendar = 0x7f0d0089;

  public static int dialog_date_picker = 0x7f0d008a;

  public static int dialog_day_count_kind = 0x7f0d008b;

  public static int dialog_day_count_list = 0x7f0d008c;

  public static int dialog_drop_menu = 0x7f0d008d;

  public static int dialog_event_at_picker = 0x7f0d008e;

  /**
   * dialog_event_at_picker (0x008e) sorts before this name (0x008f) because a name that is a
   * prefix of another comes first, and the values follow that order.
   */
  public static int dialog_event_at_picker_container = 0x7f0d008f;

  public static int dialog_event_create_tutorial_complete = 0x7f0d0090;

  public static int dialog_event_create_tutorial_start = 0x7f0d0091;

  public static int dialog_event_date_select_modal_sheet = 0x7f0d0092;

  public static int dialog_event_landing_page = 0x7f0d0093;

  public static int dialog_event_update_history = 0x7f0d0094;

  public static int dialog_gender_select = 0x7f0d0095;

  public static int dialog_image_directory_select = 0x7f0d0096;

  public static int dialog_import_calendar_select = 0x7f0d0097;

  public static int dialog_label_picker = 0x7f0d0098;

  public static int dialog_label_tutorial = 0x7f0d0099;

  public static int dialog_liked_users_list = 0x7f0d009a;

  public static int dialog_loading = 0x7f0d009b;

  public static int dialog_map_intent_chooser = 0x7f0d009c;

  public static int dialog_monthly_event_font_size_setting = 0x7f0d009d;

  public static int dialog_note_edit = 0x7f0d009e;

  /**
   * 0x009f, between dialog_note_edit (0x009e) and this entry (0x00a0), is the second skipped
   * number in the dialog_ run.
   */
  public static int dialog_plus_one = 0x7f0d00a0;

  public static int dialog_premium_nps_questionnaire = 0x7f0d00a1;

  public static int dialog_premium_promotion = 0x7f0d00a2;

  public static int dialog_public_calendar_menu = 0x7f0d00a3;

  public static int dialog_public_calendar_no_event = 0x7f0d00a4;

  public static int dialog_public_calendar_tutorial = 0x7f0d00a5;

  public static int dialog_public_event_main_image_source_select = 0x7f0d00a6;

  public static int dialog_public_event_time_select = 0x7f0d00a7;

  public static int dialog_recur_lunar_picker = 0x7f0d00a8;

  public static int dialog_recur_picker = 0x7f0d00a9;

  public static int dialog_reminder_picker = 0x7f0d00aa;

  public static int dialog_review_request = 0x7f0d00ab;

  public static int dialog_select_calendar = 0x7f0d00ac;

  public static int dialog_select_local_calendar = 0x7f0d00ad;

  public static int dialog_sign_in = 0x7f0d00ae;

  public static int dialog_single_select_text = 0x7f0d00af;

  public static int dialog_time_menu = 0x7f0d00b0;

  public static int dialog_time_select = 0x7f0d00b1;

  public static int dialog_today_alarm_settings = 0x7f0d00b2;

  /**
   * The fragment_ run covers 0x00ca to 0x00f2, which is 41 numbers holding 40 fields. Only 0x00db,
   * between fragment_calendar_type_select (0x00da) and fragment_daily_event (0x00dc), is skipped.
   */
  public static int fragment_about_tab = 0x7f0d00ca;

  public static int fragment_account_detail = 0x7f0d00cb;

  public static int fragment_account_email_setting = 0x7f0d00cc;

  public static int fragment_account_forgot_password = 0x7f0d00cd;

  public static int fragment_account_leave = 0x7f0d00ce;

  public static int fragment_account_password_setting = 0x7f0d00cf;

  public static int fragment_account_profile_edit = 0x7f0d00d0;

  public static int fragment_account_registration = 0x7f0d00d1;

  public static int fragment_appwidget_monthly_setting_calendar_select = 0x7f0d00d2;

  public static int fragment_appwidget_monthly_setting_preview = 0x7f0d00d3;

  public static int fragment_background_preset_image_select = 0x7f0d00d4;

  public static int fragment_base_event_edit = 0x7f0d00d5;

  public static int fragment_calendar = 0x7f0d00d6;

  public static int fragment_calendar_create = 0x7f0d00d7;

  public static int fragment_calendar_profile_edit = 0x7f0d00d8;

  public static int fragment_calendar_sort = 0x7f0d00d9;

  public static int fragment_calendar_type_select = 0x7f0d00da;

  public static int fragment_daily_event = 0x7f0d00dc;

  public static int fragment_daily_event_priority_pin_list = 0x7f0d00dd;

  public static int fragment_event_priority_pin_edit = 0x7f0d00de;

  public static int fragment_global_menu = 0x7f0d00df;

  public static int fragment_global_menu_calendar = 0x7f0d00e0;

  public static int fragment_global_setting_tab = 0x7f0d00e1;

  public static int fragment_group = 0x7f0d00e2;

  public static int fragment_image_multiple_select = 0x7f0d00e3;

  public static int fragment_inquiry = 0x7f0d00e4;

  public static int fragment_intro_profile_edit = 0x7f0d00e5;

  public static int fragment_intro_signin = 0x7f0d00e6;

  public static int fragment_invited_calendar_profile_select = 0x7f0d00e7;

  public static int fragment_label_edit = 0x7f0d00e8;

  public static int fragment_local_event_detail = 0x7f0d00e9;

  public static int fragment_location_picker = 0x7f0d00ea;

  public static int fragment_memo_edit = 0x7f0d00eb;

  public static int fragment_news_list = 0x7f0d00ec;

  public static int fragment_oauth_app_install = 0x7f0d00ed;

  public static int fragment_oven_event_detail = 0x7f0d00ee;

  public static int fragment_plugin_event_detail = 0x7f0d00ef;

  public static int fragment_premium_nps_questionnaire = 0x7f0d00f0;

  public static int fragment_premium_nps_score = 0x7f0d00f1;

  public static int fragment_profile_edit = 0x7f0d00f2;

  /**
   * After the fragment_ run, 0x00f3 through 0x00f8 are skipped. The entries that follow are then
   * spread out: 0x00f9, 0x00fa, 0x0154, 0x0170 and 0x0178.
   */
  public static int layout_connected_services_horizontal = 0x7f0d00f9;

  public static int login_with_other = 0x7f0d00fa;

  public static int pic_suggest_banner = 0x7f0d0154;

  public static int single_text_input = 0x7f0d0170;

  /**
   * This opens the view_ names at 0x0178. view_ad_media_calendar follows at 0x0179, and from here
   * the numbers are again mostly consecutive.
   */
  public static int view_account_registration_input = 0x7f0d0178;

  /**
   * The eight view_ad_ entries run consecutively from 0x0179 to 0x0180. The step from 0x017f to
   * 0x0180 is a carry into the third hex digit, not a gap.
   */
  public static int view_ad_media_calendar = 0x7f0d0179;

  public static int view_ad_media_image = 0x7f0d017a;

  public static int view_ad_media_video = 0x7f0d017b;

  public static int view_ad_moloco_dsp = 0x7f0d017c;

  public static int view_ad_nta_banner = 0x7f0d017d;

  public static int view_ad_nta_native = 0x7f0d017e;

  public static int view_ad_placeholder = 0x7f0d017f;

  public static int view_ad_tta = 0x7f0d0180;

  public static int view_agenda_calendar_item = 0x7f0d0181;

  public static int view_agenda_section_item = 0x7f0d0182;

  /**
   * 0x0183, between view_agenda_section_item (0x0182) and this entry (0x0184), has no field.
   */
  public static int view_attendee_list_label_item = 0x7f0d0184;

  public static int view_attendee_list_member_item = 0x7f0d0185;

  public static int view_attendee_user_list_label_item = 0x7f0d0186;

  public static int view_attendee_user_list_member_item = 0x7f0d0187;

  public static int view_background_color_image_list_item = 0x7f0d0188;

  public static int view_background_preset_image_list_item = 0x7f0d0189;

  public static int view_banner_list_indicator = 0x7f0d018a;

  public static int view_bar_graph = 0x7f0d018b;

  public static int view_calendar_list_item = 0x7f0d018c;

  public static int view_calendar_picker_item = 0x7f0d018d;

  public static int view_calendar_picker_new_item = 0x7f0d018e;

  public static int view_calendar_recommend_item = 0x7f0d018f;

  public static int view_calendar_sort_item = 0x7f0d0190;

  public static int view_calendar_type_list_item = 0x7f0d0191;

  public static int view_calendar_type_list_item_header = 0x7f0d0192;

  public static int view_calendar_year_select_list_item = 0x7f0d0193;

  public static int view_calendar_year_select_popup = 0x7f0d0194;

  /**
   * view_calendar_year_select_popup (0x0194) precedes this name (0x0195). After "calendar", the
   * sort compares '_' (0x5f) with 's' (0x73), and '_' is smaller, so the "calendars" names come
   * later.
   */
  public static int view_calendars_select_header_item = 0x7f0d0195;

  public static int view_calendars_select_local_calendar_item = 0x7f0d0196;

  public static int view_calendars_select_oven_calendar_item = 0x7f0d0197;

  public static int view_calendars_select_permission_item = 0x7f0d0198;

  /**
   * After view_calendars_select_permission_item at 0x0198, ten numbers, 0x0199 through 0x01a2, are
   * skipped before this entry at 0x01a3.
   */
  public static int view_chat_swipe_tutorial = 0x7f0d01a3;

  public static int view_check_list = 0x7f0d01a4;

  public static int view_check_list_add_item = 0x7f0d01a5;

  public static int view_check_list_checked_header_item = 0x7f0d01a6;

  public static int view_check_list_item = 0x7f0d01a7;

  public static int view_color_picker_list_item = 0x7f0d01a8;

  public static int view_color_picker_list_title_item = 0x7f0d01a9;

  public static int view_color_selection_item = 0x7f0d01aa;

  public static int view_count_reminder_item = 0x7f0d01ab;

  public static int view_count_reminder_title = 0x7f0d01ac;

  public static int view_create_event_confirm_ad = 0x7f0d01ad;

  public static int view_create_event_success_popup = 0x7f0d01ae;

  public static int view_daily_ad = 0x7f0d01af;

  public static int view_daily_calendar_item = 0x7f0d01b0;

  public static int view_daily_event_priority_pin_list_item = 0x7f0d01b1;

  public static int view_daily_no_event = 0x7f0d01b2;

  public static int view_daily_public_calendar_banner = 0x7f0d01b3;

  public static int view_daily_public_calendar_item = 0x7f0d01b4;

  public static int view_daily_public_event_column_header = 0x7f0d01b5;

  public static int view_daily_public_event_show_all = 0x7f0d01b6;

  public static int view_daily_seeing_public_event = 0x7f0d01b7;

  public static int view_date_time_picker = 0x7f0d01b8;

  public static int view_day_count_kind_item = 0x7f0d01b9;

  public static int view_day_count_list_item = 0x7f0d01ba;

  public static int view_dummy_chat_bubble = 0x7f0d01bb;

  public static int view_editable_label_item = 0x7f0d01bc;

  public static int view_event_activity_list_date_item = 0x7f0d01bd;

  public static int view_event_activity_list_header_item = 0x7f0d01be;

  public static int view_event_activity_list_member_comment_item = 0x7f0d01bf;

  public static int view_event_activity_list_member_image_item = 0x7f0d01c0;

  public static int view_event_activity_list_new_item = 0x7f0d01c1;

  public static int view_event_activity_list_user_comment_item = 0x7f0d01c2;

  public static int view_event_activity_list_user_image_item = 0x7f0d01c3;

  public static int view_event_activity_system_message = 0x7f0d01c4;

  /**
   * This name and the next two, at 0x01c5, 0x01c6 and 0x01c7, rise with the letters after
   * view_event_at_: 's' sorts before 't', and then "ta" sorts before "te".
   */
  public static int view_event_at_singel_text = 0x7f0d01c5;

  public static int view_event_at_tab = 0x7f0d01c6;

  public static int view_event_at_text = 0x7f0d01c7;

  public static int view_event_at_text_view = 0x7f0d01c8;

  public static int view_event_attachment_file_list_item_add = 0x7f0d01c9;

  public static int view_event_attachment_file_list_item_file = 0x7f0d01ca;

  public static int view_event_detail = 0x7f0d01cb;

  public static int view_event_detail_footer_button = 0x7f0d01cc;

  public static int view_event_detail_timezone = 0x7f0d01cd;

  public static int view_event_edit_timezone = 0x7f0d01ce;

  public static int view_event_history_item = 0x7f0d01cf;

  public static int view_event_monthly_calendar = 0x7f0d01d0;

  public static int view_event_reminder_custom = 0x7f0d01d1;

  public static int view_event_reminder_item = 0x7f0d01d2;

  public static int view_event_tutorial_next = 0x7f0d01d3;

  public static int view_event_update_history = 0x7f0d01d4;

  public static int view_gender_select_item = 0x7f0d01d5;

  public static int view_gender_text_item = 0x7f0d01d6;

  public static int view_global_calendar_create_button = 0x7f0d01d7;

  public static int view_global_calendar_list_item = 0x7f0d01d8;

  public static int view_global_menu_button = 0x7f0d01d9;

  public static int view_global_menu_list_header = 0x7f0d01da;

  public static int view_global_menu_public_calendar_list_header = 0x7f0d01db;

  public static int view_global_profile = 0x7f0d01dc;

  public static int view_global_setting_switch_tab_item = 0x7f0d01dd;

  public static int view_grid_image = 0x7f0d01de;

  public static int view_home_list_calendar = 0x7f0d01df;

  public static int view_home_memo_item = 0x7f0d01e0;

  public static int view_home_memo_item_card = 0x7f0d01e1;

  public static int view_home_tab_memos = 0x7f0d01e2;

  public static int view_image_directory_list_item = 0x7f0d01e3;

  public static int view_image_directory_list_item_open_album = 0x7f0d01e4;

  public static int view_image_multiple_select_list_item = 0x7f0d01e5;

  public static int view_import_calendar_account_type_item = 0x7f0d01e6;

  public static int view_import_calendar_item = 0x7f0d01e7;

  public static int view_label_and_message = 0x7f0d01e8;

  public static int view_label_item = 0x7f0d01e9;

  public static int view_label_management_item = 0x7f0d01ea;

  public static int view_leave_reason_item = 0x7f0d01eb;

  public static int view_liked_user_list_label_item = 0x7f0d01ec;

  public static int view_liked_user_list_member_item = 0x7f0d01ed;

  public static int view_local_calendar_select_account_type_item = 0x7f0d01ee;

  public static int view_local_calendar_select_item = 0x7f0d01ef;

  public static int view_location_prediction_item = 0x7f0d01f0;

  public static int view_location_search_button_item = 0x7f0d01f1;

  public static int view_main_street_top_ad_item_nta_native = 0x7f0d01f2;

  public static int view_main_street_top_ad_item_tta = 0x7f0d01f3;

  public static int view_map_intent_chooser_list_item = 0x7f0d01f4;

  public static int view_monthly_event_font_size_settings_item = 0x7f0d01f5;

  public static int view_no_events = 0x7f0d01f6;

  public static int view_numeric_keyboard = 0x7f0d01f7;

  public static int view_oauth_applications_list_item = 0x7f0d01f8;

  public static int view_oven_detail_check_list_item = 0x7f0d01f9;

  public static int view_pic_suggest_thumbnail = 0x7f0d01fa;

  public static int view_powered_by_google_item = 0x7f0d01fb;

  public static int view_premium_nps_reasons_list_item = 0x7f0d01fc;

  public static int view_premium_nps_score = 0x7f0d01fd;

  public static int view_public_calendar_menu_item = 0x7f0d01fe;

  public static int view_public_calendar_tutorial_next = 0x7f0d01ff;

  public static int view_public_event_ogp = 0x7f0d0200;

  public static int view_purpose_list_item = 0x7f0d0201;

  public static int view_quick_start_banner = 0x7f0d0202;

  /**
   * 0x0203, between view_quick_start_banner (0x0202) and this entry (0x0204), is the last skipped
   * number; every value from here to the end of the class is consecutive.
   */
  public static int view_reaction_picker = 0x7f0d0204;

  public static int view_reaction_picker_list_item = 0x7f0d0205;

  public static int view_recommend_chat_bubble = 0x7f0d0206;

  public static int view_review_banner = 0x7f0d0207;

  public static int view_round_comment = 0x7f0d0208;

  public static int view_search_event_attendee_select = 0x7f0d0209;

  public static int view_search_event_attendee_select_head_item = 0x7f0d020a;

  public static int view_search_event_attendee_select_item = 0x7f0d020b;

  public static int view_search_event_head_item = 0x7f0d020c;

  public static int view_search_event_history_item = 0x7f0d020d;

  public static int view_search_event_item = 0x7f0d020e;

  public static int view_search_event_label_select = 0x7f0d020f;

  public static int view_search_event_label_select_head_item = 0x7f0d0210;

  public static int view_search_event_label_select_item = 0x7f0d0211;

  public static int view_search_event_menu_select = 0x7f0d0212;

  public static int view_search_event_menu_select_item = 0x7f0d0213;

  public static int view_search_event_select_common_title_item = 0x7f0d0214;

  public static int view_setting_item = 0x7f0d0215;

  public static int view_setting_section = 0x7f0d0216;

  public static int view_single_select_text_item = 0x7f0d0217;

  public static int view_subscription_banner = 0x7f0d0218;

  public static int view_subscription_cancel_reason_survey_popup = 0x7f0d0219;

  public static int view_subscription_promotion_features = 0x7f0d021a;

  public static int view_swipe_guide = 0x7f0d021b;

  public static int view_time_zone_list_item = 0x7f0d021c;

  public static int view_today_alarm_picker_item = 0x7f0d021d;

  public static int view_uneditable_check_list_item = 0x7f0d021e;

  public static int view_weekly_calendar_day = 0x7f0d021f;

  /**
   * The widget_black names fill 0x0220–0x0227 and the widget_white names fill 0x022c–0x0233, eight
   * each in the same suffix order. Each white value is therefore its black counterpart plus
   * 0x000c: for example, widget_black_event_only 0x0227 + 0x000c = 0x0233, the value of
   * widget_white_event_only.
   */
  public static int widget_black = 0x7f0d0220;

  public static int widget_black_days_week_item = 0x7f0d0221;

  public static int widget_black_days_week_item_circle = 0x7f0d0222;

  public static int widget_black_days_week_item_count = 0x7f0d0223;

  public static int widget_black_days_week_item_rect = 0x7f0d0224;

  public static int widget_black_days_week_item_separator = 0x7f0d0225;

  public static int widget_black_event_item = 0x7f0d0226;

  public static int widget_black_event_only = 0x7f0d0227;

  /**
   * The three widget_monthly entries (0x0228–0x022a) and widget_reconfigure (0x022b) sit between
   * the black and white groups because 'm' and 'r' sort after 'b' and before 'w'. These four
   * numbers make up the 0x000c offset together with the eight black entries.
   */
  public static int widget_monthly = 0x7f0d0228;

  public static int widget_monthly_item_event = 0x7f0d0229;

  public static int widget_monthly_item_section = 0x7f0d022a;

  public static int widget_reconfigure = 0x7f0d022b;

  public static int widget_white = 0x7f0d022c;

  public static int widget_white_days_week_item = 0x7f0d022d;

  public static int widget_white_days_week_item_circle = 0x7f0d022e;

  public static int widget_white_days_week_item_count = 0x7f0d022f;

  public static int widget_white_days_week_item_rect = 0x7f0d0230;

  public static int widget_white_days_week_item_separator = 0x7f0d0231;

  public static int widget_white_event_item = 0x7f0d0232;

  /**
   * This is the highest value in the class. Its low half 0x0233 is 563, against 28 for the lowest,
   * 0x001c.
   */
  public static int widget_white_event_only = 0x7f0d0233;
}
