/*
 * Holds public static int fields grouped by name prefix and listed alphabetically, with values
 * that rise in the listed order and never repeat, from 2131623965 to 2131625581. Within most
 * prefix groups each value is one more than the one before, and gaps separate the groups. The
 * fields are not final, so any code can reassign one and every reader then sees the new value. For
 * the same reason they are not constant expressions and cannot be used as switch case labels.
 */
package app.resources;

/**
 * Nothing in this class changes a value after it is set. Adding a field means writing its number
 * by hand, and no code here keeps the numbers free of duplicates or in rising order.
 */
public final class LayoutResources {
    /**
     * The 18 activity_ fields take consecutive values 2131623965 through 2131623982, so
     * activity_web_view sits 17 above activity_appwidget_monthly_setting.
     */
    public static int activity_appwidget_monthly_setting = 2131623965;

    public static int activity_calendar_notification_setting = 2131623966;

    public static int activity_connect_apps = 2131623967;

    public static int activity_detail_event = 2131623968;

    public static int activity_diagnose_usage = 2131623969;

    public static int activity_diagnosis_result = 2131623970;

    public static int activity_event_priority_pin_edit = 2131623971;

    public static int activity_exact_alarm_permission_rationale = 2131623972;

    public static int activity_global_settings = 2131623973;

    public static int activity_image_preview = 2131623974;

    public static int activity_intro = 2131623975;

    public static int activity_intro_signup = 2131623976;

    public static int activity_plugin_event_detail = 2131623977;

    public static int activity_public_calendar_warning = 2131623978;

    public static int activity_search_event = 2131623979;

    public static int activity_time_zone_picker = 2131623980;

    public static int activity_version_info = 2131623981;

    public static int activity_web_view = 2131623982;

    /**
     * base_event_edit_chips, at 2131623995, stands alone, 13 above activity_web_view, with no
     * field holding the values in between.
     */
    public static int base_event_edit_chips = 2131623995;

    /**
     * The six debug_ fields run consecutively from 2131624302 to 2131624307, after a gap of 307
     * above base_event_edit_chips.
     */
    public static int debug_activity_db_viewer = 2131624302;

    public static int debug_drawer_list_header = 2131624303;

    public static int debug_drawer_list_item = 2131624304;

    public static int debug_fragment_app_screens = 2131624305;

    public static int debug_list_item = 2131624306;

    public static int debug_metrics = 2131624307;

    /**
     * The 46 dialog_ fields run consecutively from 2131624323 to 2131624368. dialog_base and its
     * two suffixed variants stay adjacent at 2131624325 to 2131624327.
     */
    public static int dialog_attendee_list = 2131624323;

    public static int dialog_attendees_select = 2131624324;

    public static int dialog_base = 2131624325;

    public static int dialog_base_no_scroll = 2131624326;

    public static int dialog_base_transparent = 2131624327;

    public static int dialog_calendar_picker = 2131624328;

    public static int dialog_check_list = 2131624329;

    public static int dialog_color_picker = 2131624330;

    public static int dialog_comment_menu = 2131624331;

    public static int dialog_create_event_confirm = 2131624332;

    public static int dialog_create_event_multiple_copy = 2131624333;

    public static int dialog_custom_reminder_picker = 2131624334;

    public static int dialog_daily_calendar = 2131624335;

    public static int dialog_date_picker = 2131624336;

    public static int dialog_day_count_kind = 2131624337;

    public static int dialog_day_count_list = 2131624338;

    public static int dialog_drop_menu = 2131624339;

    /**
     * dialog_event_at_picker and dialog_event_at_picker_container hold 2131624340 and 2131624341.
     * A shorter name sorts before its extensions, and the values follow that order.
     */
    public static int dialog_event_at_picker = 2131624340;

    public static int dialog_event_at_picker_container = 2131624341;

    public static int dialog_event_create_tutorial_complete = 2131624342;

    public static int dialog_event_create_tutorial_start = 2131624343;

    public static int dialog_event_date_select_modal_sheet = 2131624344;

    public static int dialog_event_update_history = 2131624345;

    public static int dialog_gender_select = 2131624346;

    public static int dialog_import_calendar_select = 2131624347;

    public static int dialog_label_picker = 2131624348;

    public static int dialog_label_tutorial = 2131624349;

    public static int dialog_liked_users_list = 2131624350;

    public static int dialog_loading = 2131624351;

    public static int dialog_map_intent_chooser = 2131624352;

    public static int dialog_monthly_event_font_size_setting = 2131624353;

    public static int dialog_note_edit = 2131624354;

    public static int dialog_premium_nps_questionnaire = 2131624355;

    public static int dialog_public_calendar_menu = 2131624356;

    public static int dialog_public_calendar_no_event = 2131624357;

    public static int dialog_public_event_time_select = 2131624358;

    public static int dialog_recur_lunar_picker = 2131624359;

    public static int dialog_recur_picker = 2131624360;

    public static int dialog_reminder_picker = 2131624361;

    public static int dialog_select_calendar = 2131624362;

    public static int dialog_select_local_calendar = 2131624363;

    public static int dialog_sign_in = 2131624364;

    public static int dialog_single_select_text = 2131624365;

    public static int dialog_time_menu = 2131624366;

    public static int dialog_time_select = 2131624367;

    public static int dialog_today_alarm_settings = 2131624368;

    /**
     * The 29 fragment_ fields run consecutively from 2131624390 to 2131624418, starting 22 above
     * the last dialog_ value.
     */
    public static int fragment_account_detail = 2131624390;

    public static int fragment_account_email_setting = 2131624391;

    public static int fragment_account_forgot_password = 2131624392;

    public static int fragment_account_leave = 2131624393;

    public static int fragment_account_password_setting = 2131624394;

    public static int fragment_account_profile_edit = 2131624395;

    public static int fragment_account_registration = 2131624396;

    public static int fragment_appwidget_monthly_setting_calendar_select = 2131624397;

    public static int fragment_appwidget_monthly_setting_preview = 2131624398;

    public static int fragment_base_event_edit = 2131624399;

    public static int fragment_calendar_profile_edit = 2131624400;

    public static int fragment_calendar_sort = 2131624401;

    public static int fragment_calendar_type_select = 2131624402;

    public static int fragment_daily_event = 2131624403;

    public static int fragment_daily_event_priority_pin_list = 2131624404;

    public static int fragment_event_priority_pin_edit = 2131624405;

    public static int fragment_inquiry = 2131624406;

    public static int fragment_intro_profile_edit = 2131624407;

    public static int fragment_intro_signin = 2131624408;

    public static int fragment_invited_calendar_profile_select = 2131624409;

    public static int fragment_label_edit = 2131624410;

    public static int fragment_local_event_detail = 2131624411;

    public static int fragment_location_picker = 2131624412;

    public static int fragment_memo_edit = 2131624413;

    public static int fragment_oven_event_detail = 2131624414;

    public static int fragment_plugin_event_detail = 2131624415;

    public static int fragment_premium_nps_questionnaire = 2131624416;

    public static int fragment_premium_nps_score = 2131624417;

    public static int fragment_profile_edit = 2131624418;

    /**
     * login_with_other, at 2131624725, and single_text_input, at 2131625413, each stand apart
     * between the fragment_ run and the view_ run. single_text_input lies 12 below the first view_
     * value.
     */
    public static int login_with_other = 2131624725;

    public static int single_text_input = 2131625413;

    /**
     * From here to the end no value is skipped: 137 view_ fields cover 2131625425 to 2131625561,
     * and 20 widget_ fields continue from 2131625562 to 2131625581.
     */
    public static int view_account_registration_input = 2131625425;

    /**
     * The seven view_ad_ fields occupy 2131625426 to 2131625432, with the media, nta and tta
     * variants adjacent.
     */
    public static int view_ad_media_calendar = 2131625426;

    public static int view_ad_media_image = 2131625427;

    public static int view_ad_media_video = 2131625428;

    public static int view_ad_nta_banner = 2131625429;

    public static int view_ad_nta_native = 2131625430;

    public static int view_ad_placeholder = 2131625431;

    public static int view_ad_tta = 2131625432;

    public static int view_agenda_calendar_item = 2131625433;

    public static int view_agenda_section_item = 2131625434;

    public static int view_attendee_list_label_item = 2131625435;

    public static int view_attendee_list_member_item = 2131625436;

    public static int view_attendee_user_list_label_item = 2131625437;

    public static int view_attendee_user_list_member_item = 2131625438;

    public static int view_banner_list_indicator = 2131625439;

    public static int view_bottom_sheet_cta = 2131625440;

    public static int view_calendar_list_item = 2131625441;

    public static int view_calendar_picker_item = 2131625442;

    public static int view_calendar_picker_new_item = 2131625443;

    public static int view_calendar_recommend_item = 2131625444;

    public static int view_calendar_select_list_item = 2131625445;

    public static int view_calendar_sort_item = 2131625446;

    public static int view_calendar_type_list_item = 2131625447;

    public static int view_calendar_type_list_item_header = 2131625448;

    public static int view_calendar_year_select_list_item = 2131625449;

    public static int view_calendar_year_select_popup = 2131625450;

    /**
     * view_calendars_select_ entries start at 2131625451, after every view_calendar_ entry,
     * because the underscore character sorts before the letter s.
     */
    public static int view_calendars_select_header_item = 2131625451;

    public static int view_calendars_select_local_calendar_item = 2131625452;

    public static int view_calendars_select_oven_calendar_item = 2131625453;

    public static int view_calendars_select_permission_item = 2131625454;

    /**
     * view_check_list, at 2131625455, precedes its suffixed entries at 2131625456 to 2131625458,
     * since the bare name sorts first.
     */
    public static int view_check_list = 2131625455;

    public static int view_check_list_add_item = 2131625456;

    public static int view_check_list_checked_header_item = 2131625457;

    public static int view_check_list_item = 2131625458;

    public static int view_color_picker_list_item = 2131625459;

    public static int view_color_picker_list_title_item = 2131625460;

    public static int view_color_selection_item = 2131625461;

    public static int view_count_reminder_item = 2131625462;

    public static int view_count_reminder_title = 2131625463;

    public static int view_create_event_confirm_ad = 2131625464;

    public static int view_create_event_success_popup = 2131625465;

    public static int view_daily_ad = 2131625466;

    public static int view_daily_calendar_item = 2131625467;

    public static int view_daily_event_priority_pin_list_item = 2131625468;

    public static int view_daily_no_event = 2131625469;

    public static int view_daily_public_calendar_banner = 2131625470;

    public static int view_daily_public_calendar_item = 2131625471;

    public static int view_daily_public_event_column_header = 2131625472;

    public static int view_daily_public_event_show_all = 2131625473;

    public static int view_daily_seeing_public_event = 2131625474;

    public static int view_date_time_picker = 2131625475;

    public static int view_day_count_kind_item = 2131625476;

    public static int view_day_count_list_item = 2131625477;

    public static int view_dummy_chat_bubble = 2131625478;

    public static int view_editable_label_item = 2131625479;

    /**
     * The event activity rows pair member and user variants. member_comment is 2131625482 and
     * user_comment is 2131625485, three apart, because member_image and new_item sort between
     * them.
     */
    public static int view_event_activity_list_date_item = 2131625480;

    public static int view_event_activity_list_header_item = 2131625481;

    public static int view_event_activity_list_member_comment_item = 2131625482;

    public static int view_event_activity_list_member_image_item = 2131625483;

    public static int view_event_activity_list_new_item = 2131625484;

    public static int view_event_activity_list_user_comment_item = 2131625485;

    public static int view_event_activity_list_user_image_item = 2131625486;

    public static int view_event_activity_system_message = 2131625487;

    public static int view_event_at_single_text = 2131625488;

    public static int view_event_at_tab = 2131625489;

    public static int view_event_at_text = 2131625490;

    public static int view_event_at_text_view = 2131625491;

    public static int view_event_attachment_file_list_item_add = 2131625492;

    public static int view_event_attachment_file_list_item_file = 2131625493;

    public static int view_event_detail = 2131625494;

    public static int view_event_detail_footer_button = 2131625495;

    public static int view_event_detail_timezone = 2131625496;

    public static int view_event_edit_timezone = 2131625497;

    public static int view_event_history_item = 2131625498;

    public static int view_event_monthly_calendar = 2131625499;

    public static int view_event_reminder_custom = 2131625500;

    public static int view_event_reminder_item = 2131625501;

    public static int view_event_tutorial_next = 2131625502;

    public static int view_event_update_history = 2131625503;

    public static int view_gender_select_item = 2131625504;

    public static int view_global_setting_switch_tab_item = 2131625505;

    public static int view_home_list_calendar = 2131625506;

    public static int view_home_memo_item = 2131625507;

    public static int view_home_memo_item_card = 2131625508;

    public static int view_home_tab_memos = 2131625509;

    public static int view_import_calendar_account_type_item = 2131625510;

    public static int view_import_calendar_item = 2131625511;

    public static int view_label_item = 2131625512;

    public static int view_label_management_item = 2131625513;

    public static int view_leave_reason_item = 2131625514;

    public static int view_liked_user_list_label_item = 2131625515;

    public static int view_liked_user_list_member_item = 2131625516;

    public static int view_local_calendar_select_account_type_item = 2131625517;

    public static int view_local_calendar_select_item = 2131625518;

    public static int view_location_prediction_item = 2131625519;

    public static int view_location_search_button_item = 2131625520;

    public static int view_main_street_top_ad_item_nta_native = 2131625521;

    public static int view_main_street_top_ad_item_tta = 2131625522;

    public static int view_map_intent_chooser_list_item = 2131625523;

    public static int view_monthly_event_font_size_settings_item = 2131625524;

    public static int view_no_events = 2131625525;

    public static int view_numeric_keyboard = 2131625526;

    public static int view_oven_detail_check_list_item = 2131625527;

    public static int view_powered_by_google_item = 2131625528;

    public static int view_premium_nps_reasons_list_item = 2131625529;

    public static int view_premium_nps_score = 2131625530;

    public static int view_public_calendar_tutorial_next = 2131625531;

    public static int view_public_event_ogp = 2131625532;

    public static int view_purpose_list_item = 2131625533;

    public static int view_quick_start_banner = 2131625534;

    public static int view_reaction_picker = 2131625535;

    public static int view_reaction_picker_list_item = 2131625536;

    public static int view_recommend_chat_bubble = 2131625537;

    public static int view_review_banner = 2131625538;

    /**
     * The view_search_event_ fields fill twelve values, 2131625539 to 2131625550. Each select
     * group's head and item entries follow the group's own name.
     */
    public static int view_search_event_attendee_select = 2131625539;

    public static int view_search_event_attendee_select_head_item = 2131625540;

    public static int view_search_event_attendee_select_item = 2131625541;

    public static int view_search_event_head_item = 2131625542;

    public static int view_search_event_history_item = 2131625543;

    public static int view_search_event_item = 2131625544;

    public static int view_search_event_label_select = 2131625545;

    public static int view_search_event_label_select_head_item = 2131625546;

    public static int view_search_event_label_select_item = 2131625547;

    public static int view_search_event_menu_select = 2131625548;

    public static int view_search_event_menu_select_item = 2131625549;

    public static int view_search_event_select_common_title_item = 2131625550;

    public static int view_setting_item = 2131625551;

    public static int view_setting_section = 2131625552;

    public static int view_single_select_text_item = 2131625553;

    public static int view_subscription_banner = 2131625554;

    public static int view_subscription_cancel_reason_survey_popup = 2131625555;

    public static int view_subscription_promotion_features = 2131625556;

    public static int view_swipe_guide = 2131625557;

    public static int view_time_zone_list_item = 2131625558;

    public static int view_today_alarm_picker_item = 2131625559;

    public static int view_uneditable_check_list_item = 2131625560;

    public static int view_weekly_calendar_day = 2131625561;

    /**
     * widget_black, at 2131625562, begins the widget_ fields. Each widget_black entry has a
     * widget_white counterpart exactly 12 higher, so widget_black_event_only at 2131625569 pairs
     * with widget_white_event_only at 2131625581.
     */
    public static int widget_black = 2131625562;

    public static int widget_black_days_week_item = 2131625563;

    public static int widget_black_days_week_item_circle = 2131625564;

    public static int widget_black_days_week_item_count = 2131625565;

    public static int widget_black_days_week_item_rect = 2131625566;

    public static int widget_black_days_week_item_separator = 2131625567;

    public static int widget_black_event_item = 2131625568;

    public static int widget_black_event_only = 2131625569;

    /**
     * widget_monthly, its two item entries and widget_reconfigure take 2131625570 to 2131625573,
     * between the black and white groups.
     */
    public static int widget_monthly = 2131625570;

    public static int widget_monthly_item_event = 2131625571;

    public static int widget_monthly_item_section = 2131625572;

    public static int widget_reconfigure = 2131625573;

    /**
     * The offset of 12 from widget_black comes from the eight widget_black entries plus the four
     * monthly and reconfigure entries that sort between the two groups.
     */
    public static int widget_white = 2131625574;

    public static int widget_white_days_week_item = 2131625575;

    public static int widget_white_days_week_item_circle = 2131625576;

    public static int widget_white_days_week_item_count = 2131625577;

    public static int widget_white_days_week_item_rect = 2131625578;

    public static int widget_white_days_week_item_separator = 2131625579;

    public static int widget_white_event_item = 2131625580;

    /**
     * This is the highest value in the class. A field that sorts after it would need a larger
     * value to keep the values rising with the order.
     */
    public static int widget_white_event_only = 2131625581;
}
