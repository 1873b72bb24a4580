/*
 * Maps 1,099 names to distinct int values, held in public static fields of one final class that
 * declares no methods, so each use elsewhere is a plain field read. Values climb from 2131361809
 * to 2131363929 as the names advance in ASCII order. Because of gaps, those 1,099 fields cover a
 * span of 2,121 numbers. The fields are not final, so they are not compile-time constants: other
 * classes read them at run time, cannot use them as switch case labels, and see any reassignment
 * made by any code.
 */
package works.jubilee.timetree;

/**
 * Every member is static and no constructor is declared, so Java supplies a public no-argument
 * constructor; an instance can be created but holds no state of its own.
 */
public final class ViewIds {

	/**
	 * Lowest value in the class, 2131361809; every later field holds a larger number. The
	 * ascending order follows ASCII order of the field names, so a new field placed to keep that
	 * order needs a value between its neighbours, here below 2131361810.
	 */
	public static int a_instance = 2131361809;
	public static int about_calendar_section_container = 2131361810;
	/**
	 * The jump from 2131361810 to 2131361845 shows the values are not dense, so one field's value
	 * cannot in general be derived from another's by adding an offset. Within this run,
	 * account_profile through account_type (17 fields) the numbers do step by exactly one, from
	 * 2131361845 to 2131361861.
	 */
	public static int account_profile = 2131361845;
	public static int account_profile_birthday = 2131361846;
	public static int account_profile_image = 2131361847;
	public static int account_profile_name = 2131361848;
	public static int account_profile_one_word = 2131361849;
	/**
	 * The eleven account_settings_item_* fields take consecutive values 2131361850 to 2131361860
	 * in alphabetical suffix order: apple is first and subscribe is last.
	 */
	public static int account_settings_item_apple = 2131361850;
	public static int account_settings_item_email = 2131361851;
	public static int account_settings_item_facebook = 2131361852;
	public static int account_settings_item_gift = 2131361853;
	public static int account_settings_item_oauth = 2131361854;
	public static int account_settings_item_password = 2131361855;
	public static int account_settings_item_premium_guide = 2131361856;
	public static int account_settings_item_signup = 2131361857;
	public static int account_settings_item_standby = 2131361858;
	public static int account_settings_item_standby_summary = 2131361859;
	public static int account_settings_item_subscribe = 2131361860;
	public static int account_type = 2131361861;
	public static int action = 2131361862;
	/**
	 * action holds 2131361862 and action_back 2131361867, a step of five with no field in between,
	 * so the run starting at action is not contiguous.
	 */
	public static int action_back = 2131361867;
	public static int action_bar = 2131361868;
	public static int action_bar_close = 2131361870;
	public static int action_bar_title = 2131361875;
	public static int action_button = 2131361876;
	public static int action_close = 2131361877;
	public static int action_container = 2131361878;
	public static int action_today = 2131361889;
	/**
	 * actionbar_height sorts after action_today because '_' (ASCII 95) comes before 'b' (ASCII
	 * 98). The values keep that order: action_today is 2131361889 and actionbar_height is
	 * 2131361890.
	 */
	public static int actionbar_height = 2131361890;
	public static int actions = 2131361891;
	/**
	 * The ad_* run starts 17 above actions (2131361891 to 2131361908). ad_view (2131361944) still
	 * comes before add (2131361946) because after "ad" the character '_' sorts before 'd'.
	 */
	public static int ad_about_ads = 2131361908;
	public static int ad_about_advertising = 2131361909;
	public static int ad_advertiser = 2131361910;
	public static int ad_advertiser_image = 2131361911;
	public static int ad_body = 2131361912;
	public static int ad_call_to_action = 2131361913;
	public static int ad_container = 2131361914;
	public static int ad_habituation_button = 2131361917;
	public static int ad_habituation_container = 2131361918;
	public static int ad_headline = 2131361919;
	public static int ad_icon = 2131361920;
	public static int ad_info_basic_container = 2131361921;
	public static int ad_info_basic_cta = 2131361922;
	public static int ad_info_basic_cta_container = 2131361923;
	public static int ad_info_basic_summary_container = 2131361924;
	public static int ad_info_basic_summary_description = 2131361925;
	public static int ad_info_basic_summary_title = 2131361926;
	public static int ad_info_basic_summary_url = 2131361927;
	public static int ad_info_container = 2131361928;
	public static int ad_info_event_container = 2131361929;
	public static int ad_info_event_date_container = 2131361930;
	public static int ad_info_event_date_day = 2131361931;
	public static int ad_info_event_date_monthly = 2131361932;
	public static int ad_info_event_summary_container = 2131361933;
	public static int ad_info_event_summary_location = 2131361934;
	public static int ad_info_event_summary_term = 2131361935;
	public static int ad_info_event_summary_title = 2131361936;
	public static int ad_media = 2131361937;
	public static int ad_media_container = 2131361938;
	public static int ad_media_info_container = 2131361939;
	public static int ad_menu = 2131361940;
	public static int ad_section_container = 2131361942;
	public static int ad_text = 2131361943;
	public static int ad_view = 2131361944;
	/**
	 * add, add_event and address take 2131361946 to 2131361948 with no gap. Their order comes from
	 * the name text, not from any link between their meanings.
	 */
	public static int add = 2131361946;
	public static int add_event = 2131361947;
	public static int address = 2131361948;
	public static int advertiser = 2131361952;
	public static int advertiser_container = 2131361953;
	public static int advertiser_image = 2131361954;
	public static int advertiser_text = 2131361955;
	public static int agenda_list = 2131361956;
	public static int agree_checkbox_container = 2131361957;
	/**
	 * The thirteen alarm_today_* fields take consecutive values from 2131362000 to 2131362012. The
	 * suffix groups check, container and text repeat for the no_event and only_attended variants,
	 * each group ordered alphabetically.
	 */
	public static int alarm_today_check = 2131362000;
	public static int alarm_today_container = 2131362001;
	public static int alarm_today_no_event_check = 2131362002;
	public static int alarm_today_no_event_container = 2131362003;
	public static int alarm_today_no_event_text = 2131362004;
	public static int alarm_today_only_attended_check = 2131362005;
	public static int alarm_today_only_attended_container = 2131362006;
	public static int alarm_today_only_attended_text = 2131362007;
	public static int alarm_today_text = 2131362008;
	public static int alarm_today_time_container = 2131362009;
	public static int alarm_today_time_icon = 2131362010;
	public static int alarm_today_time_selected = 2131362011;
	public static int alarm_today_time_text = 2131362012;
	public static int album = 2131362013;
	public static int all_instances = 2131362021;
	public static int allday_container = 2131362022;
	public static int alpha_percentage = 2131362027;
	public static int am_pm_picker = 2131362031;
	public static int am_pm_separator = 2131362032;
	public static int animation = 2131362042;
	public static int animation_image = 2131362043;
	public static int answer = 2131362044;
	/**
	 * app_bar_layout (2131362047) and appbar (2131362050) differ only by an underscore and
	 * "_layout" but hold different numbers. A read must use the exact spelling, or it gets the
	 * other value.
	 */
	public static int app_bar_layout = 2131362047;
	public static int appbar = 2131362050;
	/**
	 * The appearance_* block runs without a gap from 2131362051 to 2131362091, 41 fields. Some
	 * groups have four members (container, icon, selected, text) and others three (container,
	 * selector, text). For example appearance_font_size_text minus appearance_font_size_container
	 * is 3, while appearance_lunar_text minus appearance_lunar_container is 2.
	 */
	public static int appearance_dark_mode_container = 2131362051;
	public static int appearance_dark_mode_icon = 2131362052;
	public static int appearance_dark_mode_selected = 2131362053;
	public static int appearance_dark_mode_text = 2131362054;
	public static int appearance_event_history_container = 2131362055;
	public static int appearance_event_history_selector = 2131362056;
	public static int appearance_event_history_text = 2131362057;
	public static int appearance_font_size_container = 2131362058;
	public static int appearance_font_size_icon = 2131362059;
	public static int appearance_font_size_selected = 2131362060;
	public static int appearance_font_size_text = 2131362061;
	public static int appearance_language_container = 2131362062;
	public static int appearance_language_icon = 2131362063;
	public static int appearance_language_selected = 2131362064;
	public static int appearance_language_text = 2131362065;
	public static int appearance_lunar_container = 2131362066;
	public static int appearance_lunar_selector = 2131362067;
	public static int appearance_lunar_text = 2131362068;
	public static int appearance_memorialday_container = 2131362069;
	public static int appearance_memorialday_icon = 2131362070;
	public static int appearance_memorialday_selected = 2131362071;
	public static int appearance_memorialday_text = 2131362072;
	public static int appearance_pic_suggest_container = 2131362073;
	public static int appearance_pic_suggest_selector = 2131362074;
	public static int appearance_pic_suggest_text = 2131362075;
	public static int appearance_rokuyo_container = 2131362076;
	public static int appearance_rokuyo_selector = 2131362077;
	public static int appearance_rokuyo_text = 2131362078;
	public static int appearance_saturday_blue = 2131362079;
	public static int appearance_saturday_blue_selector = 2131362080;
	public static int appearance_saturday_blue_text = 2131362081;
	public static int appearance_section_container = 2131362082;
	public static int appearance_time_zone_container = 2131362083;
	public static int appearance_time_zone_selector = 2131362084;
	public static int appearance_time_zone_text = 2131362085;
	public static int appearance_week_container = 2131362086;
	public static int appearance_week_selector = 2131362087;
	public static int appearance_week_text = 2131362088;
	public static int appearance_weeknum_container = 2131362089;
	public static int appearance_weeknum_selector = 2131362090;
	public static int appearance_weeknum_text = 2131362091;
	public static int apple_button = 2131362092;
	public static int apple_login_button = 2131362093;
	/**
	 * apps_arrow_icon (2131362112) sits 19 above apple_login_button (2131362093). Numbers in such
	 * gaps belong to no field here.
	 */
	public static int apps_arrow_icon = 2131362112;
	public static int arrow = 2131362114;
	/**
	 * arrowText comes between arrow and arrow_icon because uppercase 'T' (ASCII 84) sorts before
	 * '_' (ASCII 95). That gives arrow 2131362114, arrowText 2131362115 and arrow_icon 2131362116.
	 */
	public static int arrowText = 2131362115;
	public static int arrow_icon = 2131362116;
	/**
	 * Each attachmentN has an icon, text and thumbnail field in that order, so each group sits
	 * three above the previous one: attachmentN_icon = 2131362125 + 3×(N−1). For example
	 * attachment3_icon = 2131362125 + 6 = 2131362131.
	 */
	public static int attachment1_icon = 2131362125;
	public static int attachment1_text = 2131362126;
	public static int attachment1_thumbnail = 2131362127;
	public static int attachment2_icon = 2131362128;
	public static int attachment2_text = 2131362129;
	public static int attachment2_thumbnail = 2131362130;
	public static int attachment3_icon = 2131362131;
	public static int attachment3_text = 2131362132;
	public static int attachment3_thumbnail = 2131362133;
	public static int attachment_files_icon = 2131362134;
	public static int attachments_container = 2131362135;
	public static int attend_button = 2131362139;
	public static int attendee = 2131362140;
	/**
	 * attendee1 to attendee3 are consecutive (2131362141 to 2131362143), and attendee2 equals
	 * attendee1 plus one. attendee_container then follows at 2131362144.
	 */
	public static int attendee1 = 2131362141;
	public static int attendee2 = 2131362142;
	public static int attendee3 = 2131362143;
	public static int attendee_container = 2131362144;
	public static int attendee_count = 2131362145;
	public static int attendee_profile_images = 2131362146;
	public static int attendee_tooltip_habituation = 2131362147;
	public static int attendees = 2131362148;
	public static int back = 2131362159;
	public static int background = 2131362160;
	public static int banner_bottom_divider = 2131362162;
	public static int banner_container = 2131362163;
	public static int banner_list = 2131362167;
	public static int bar = 2131362168;
	public static int barrier = 2131362169;
	public static int basic_settings_section_container = 2131362171;
	public static int birthday = 2131362184;
	public static int blur_image = 2131362187;
	public static int border_bottom = 2131362188;
	/**
	 * bottomSheet (2131362190) sorts before every bottom_* field because uppercase 'S' is lower in
	 * ASCII than '_'. The next field, bottom_bubble, is three higher at 2131362193.
	 */
	public static int bottomSheet = 2131362190;
	public static int bottom_bubble = 2131362193;
	public static int bottom_guideline = 2131362194;
	public static int bottom_margin = 2131362195;
	public static int bottom_shadow = 2131362196;
	public static int bottom_sheet_handle = 2131362198;
	public static int bottom_sheet_outside_bg = 2131362199;
	public static int bottom_space = 2131362200;
	public static int button = 2131362215;
	public static int button_container = 2131362217;
	public static int button_details = 2131362218;
	public static int button_expand = 2131362219;
	public static int button_sub_text = 2131362220;
	public static int cal_image = 2131362222;
	public static int cal_members = 2131362223;
	public static int cal_monthly_pager = 2131362224;
	public static int cal_name = 2131362225;
	public static int cal_new = 2131362226;
	/**
	 * The calendar_* fields from calendar_fragment (2131362228) to calendar_view_container
	 * (2131362251) are consecutive, 24 fields. calendars_select_item_* continues straight on at
	 * 2131362252, because 's' follows the end of "calendar".
	 */
	public static int calendar_fragment = 2131362228;
	public static int calendar_indicator = 2131362229;
	public static int calendar_item = 2131362230;
	public static int calendar_list = 2131362231;
	public static int calendar_monthly_pager = 2131362232;
	public static int calendar_name = 2131362233;
	public static int calendar_name_field = 2131362234;
	public static int calendar_new_button = 2131362235;
	public static int calendar_pager = 2131362236;
	public static int calendar_profile_birthday = 2131362237;
	public static int calendar_profile_birthday_container = 2131362238;
	public static int calendar_profile_birthday_flag = 2131362239;
	public static int calendar_profile_birthday_flag_container = 2131362240;
	public static int calendar_profile_image = 2131362241;
	public static int calendar_profile_image_container = 2131362242;
	public static int calendar_profile_name = 2131362243;
	public static int calendar_profile_name_container = 2131362244;
	public static int calendar_profile_notice = 2131362245;
	public static int calendar_profile_one_word = 2131362246;
	public static int calendar_profile_one_word_container = 2131362247;
	public static int calendar_recommend_list = 2131362248;
	public static int calendar_title_setting_container = 2131362249;
	public static int calendar_title_setting_section_content = 2131362250;
	public static int calendar_view_container = 2131362251;
	public static int calendars_select_item_account_name = 2131362252;
	public static int calendars_select_item_account_type = 2131362253;
	public static int calendars_select_item_arrow_icon = 2131362254;
	public static int calendars_select_item_check = 2131362255;
	public static int calendars_select_item_container = 2131362256;
	public static int calendars_select_item_dot = 2131362257;
	public static int calendars_select_item_name = 2131362258;
	public static int call_to_action = 2131362260;
	public static int camera = 2131362261;
	public static int cancel_button = 2131362263;
	public static int category_container = 2131362265;
	public static int chat_button = 2131362275;
	public static int chat_icon = 2131362277;
	public static int check = 2131362279;
	public static int check_box = 2131362280;
	public static int check_box_multi = 2131362281;
	public static int check_list_container = 2131362282;
	public static int check_multi = 2131362283;
	public static int checkbox = 2131362284;
	public static int circle_container = 2131362288;
	public static int click_container = 2131362290;
	/**
	 * click_days_1 to click_days_42 take 42 consecutive values, 2131362291 to 2131362332, but in
	 * string order, not numeric order. click_days_1 is followed by click_days_10, so click_days_2
	 * is 2131362302, not 2131362292. Finding the field for day n therefore needs an explicit
	 * name-to-field mapping; adding n−1 to click_days_1 gives the wrong field for most n.
	 */
	public static int click_days_1 = 2131362291;
	public static int click_days_10 = 2131362292;
	public static int click_days_11 = 2131362293;
	public static int click_days_12 = 2131362294;
	public static int click_days_13 = 2131362295;
	public static int click_days_14 = 2131362296;
	public static int click_days_15 = 2131362297;
	public static int click_days_16 = 2131362298;
	public static int click_days_17 = 2131362299;
	public static int click_days_18 = 2131362300;
	public static int click_days_19 = 2131362301;
	/**
	 * Here the string order puts click_days_2 eleven places after click_days_1, once click_days_10
	 * through click_days_19 have been assigned.
	 */
	public static int click_days_2 = 2131362302;
	public static int click_days_20 = 2131362303;
	public static int click_days_21 = 2131362304;
	public static int click_days_22 = 2131362305;
	public static int click_days_23 = 2131362306;
	public static int click_days_24 = 2131362307;
	public static int click_days_25 = 2131362308;
	public static int click_days_26 = 2131362309;
	public static int click_days_27 = 2131362310;
	public static int click_days_28 = 2131362311;
	public static int click_days_29 = 2131362312;
	public static int click_days_3 = 2131362313;
	public static int click_days_30 = 2131362314;
	public static int click_days_31 = 2131362315;
	public static int click_days_32 = 2131362316;
	public static int click_days_33 = 2131362317;
	public static int click_days_34 = 2131362318;
	public static int click_days_35 = 2131362319;
	public static int click_days_36 = 2131362320;
	public static int click_days_37 = 2131362321;
	public static int click_days_38 = 2131362322;
	public static int click_days_39 = 2131362323;
	/**
	 * click_days_4 (2131362324) comes after click_days_39 and before click_days_40, again showing
	 * that the suffix is compared as text.
	 */
	public static int click_days_4 = 2131362324;
	public static int click_days_40 = 2131362325;
	public static int click_days_41 = 2131362326;
	public static int click_days_42 = 2131362327;
	public static int click_days_5 = 2131362328;
	public static int click_days_6 = 2131362329;
	public static int click_days_7 = 2131362330;
	public static int click_days_8 = 2131362331;
	public static int click_days_9 = 2131362332;
	/**
	 * The six click_week_N_container fields follow click_days_9 directly at 2131362333 to
	 * 2131362338. With single-digit suffixes, string and numeric order agree, so
	 * click_week_N_container = 2131362332 + N.
	 */
	public static int click_week_1_container = 2131362333;
	public static int click_week_2_container = 2131362334;
	public static int click_week_3_container = 2131362335;
	public static int click_week_4_container = 2131362336;
	public static int click_week_5_container = 2131362337;
	public static int click_week_6_container = 2131362338;
	public static int close = 2131362342;
	public static int collapsing = 2131362346;
	public static int color = 2131362347;
	public static int color_list = 2131362350;
	public static int color_pallet = 2131362351;
	public static int color_title = 2131362352;
	/**
	 * comment through comment_separator are consecutive (2131362365 to 2131362375). The
	 * comment_edit_* group sits inside that run between comment_count and comment_input_container.
	 */
	public static int comment = 2131362365;
	public static int comment_count = 2131362366;
	public static int comment_edit = 2131362367;
	public static int comment_edit_cancel = 2131362368;
	public static int comment_edit_container = 2131362369;
	public static int comment_edit_ok = 2131362370;
	public static int comment_edit_text = 2131362371;
	public static int comment_edit_title = 2131362372;
	public static int comment_input_container = 2131362373;
	public static int comment_list = 2131362374;
	public static int comment_separator = 2131362375;
	public static int community_section_container = 2131362376;
	public static int completed_icon = 2131362377;
	public static int completed_info_container = 2131362378;
	public static int completed_label = 2131362379;
	public static int confirm = 2131362382;
	public static int confirm_button = 2131362383;
	public static int confirm_password = 2131362384;
	/**
	 * container (2131362389), content (2131362390), content_container (2131362392) and contents
	 * (2131362395) are similar names with distinct values. content_container sorts before contents
	 * because '_' is lower than 's'.
	 */
	public static int container = 2131362389;
	public static int content = 2131362390;
	public static int content_container = 2131362392;
	public static int content_size_h = 2131362393;
	public static int content_size_w = 2131362394;
	public static int contents = 2131362395;
	public static int coordinator_layout = 2131362399;
	public static int copy = 2131362400;
	public static int copy_button = 2131362401;
	public static int count = 2131362403;
	public static int count_container = 2131362404;
	public static int cover_calendar_info_container = 2131362406;
	public static int cover_empty_icon = 2131362407;
	public static int cover_image = 2131362408;
	public static int cover_image_container = 2131362409;
	public static int cover_image_note = 2131362410;
	public static int cover_image_title = 2131362411;
	public static int cover_note_container = 2131362412;
	public static int cover_shadow = 2131362413;
	public static int create = 2131362415;
	public static int create_account_text = 2131362416;
	public static int create_button = 2131362417;
	public static int create_button_container = 2131362418;
	public static int create_button_icon = 2131362419;
	public static int create_button_text = 2131362420;
	public static int current_email = 2131362424;
	public static int current_version = 2131362425;
	/**
	 * daily_calendar_item and daily_pager hold 2131362429 and 2131362430. date, at 2131362434,
	 * starts a new run after a gap of four.
	 */
	public static int daily_calendar_item = 2131362429;
	public static int daily_pager = 2131362430;
	public static int date = 2131362434;
	public static int date_day = 2131362435;
	public static int date_gift_animation = 2131362436;
	public static int date_information = 2131362437;
	public static int date_month = 2131362438;
	public static int date_picker = 2131362439;
	public static int date_subtitle = 2131362441;
	public static int date_target_day_animation = 2131362442;
	public static int date_title = 2131362443;
	public static int datetime_container = 2131362444;
	/**
	 * dayCountDivider (2131362445) through dayCountTitle (2131362447) sort before day_count_kind
	 * (2131362450) because uppercase 'C' is below '_'. The camel-case and underscore spellings are
	 * therefore not next to each other.
	 */
	public static int dayCountDivider = 2131362445;
	public static int dayCountList = 2131362446;
	public static int dayCountTitle = 2131362447;
	public static int day_count_kind = 2131362450;
	public static int day_separator = 2131362452;
	/**
	 * The seven debug_* fields are consecutive, 2131362455 to 2131362461, in alphabetical suffix
	 * order.
	 */
	public static int debug_default = 2131362455;
	public static int debug_drawer_list_header = 2131362456;
	public static int debug_local = 2131362457;
	public static int debug_production = 2131362458;
	public static int debug_sandbox = 2131362459;
	public static int debug_staging = 2131362460;
	public static int debug_sync_status = 2131362461;
	public static int delete = 2131362467;
	/**
	 * delete_a_instance, delete_after_instances and delete_all_instances take 2131362468 to
	 * 2131362470. The edit_* fields with the same suffixes repeat this pattern at 2131362538 to
	 * 2131362540, a fixed distance of 70.
	 */
	public static int delete_a_instance = 2131362468;
	public static int delete_after_instances = 2131362469;
	public static int delete_all_instances = 2131362470;
	public static int delete_button = 2131362471;
	public static int delete_container = 2131362472;
	public static int description = 2131362476;
	public static int description_space = 2131362477;
	public static int detail = 2131362483;
	public static int detail_container = 2131362485;
	public static int diagnose_button = 2131362486;
	public static int diagnose_usage = 2131362487;
	public static int dialog_base = 2131362488;
	public static int dialog_container = 2131362490;
	public static int display_settings = 2131362501;
	public static int display_size_h = 2131362502;
	public static int display_size_w = 2131362503;
	public static int divider = 2131362504;
	public static int done = 2131362506;
	public static int dot = 2131362507;
	public static int double_booking = 2131362508;
	public static int drag_button = 2131362519;
	public static int drag_icon = 2131362520;
	public static int drawer_layout = 2131362522;
	public static int drawer_list = 2131362523;
	public static int drop_item = 2131362524;
	public static int drop_menu_container = 2131362525;
	public static int drop_menu_copy = 2131362526;
	public static int drop_menu_move = 2131362527;
	public static int drop_menu_root_container = 2131362528;
	public static int drop_menu_tail = 2131362529;
	public static int dummy_header = 2131362531;
	public static int edit = 2131362537;
	public static int edit_a_instance = 2131362538;
	public static int edit_after_instances = 2131362539;
	public static int edit_all_instances = 2131362540;
	public static int edit_button = 2131362541;
	public static int editable_comment_container = 2131362544;
	public static int editable_list = 2131362545;
	public static int edittext = 2131362546;
	public static int email = 2131362548;
	public static int email_button = 2131362549;
	public static int email_container = 2131362550;
	public static int email_input = 2131362551;
	public static int empty_message = 2131362554;
	/**
	 * end_anchor through end_card_play are consecutive (2131362558 to 2131362566). The end_at_*
	 * five-field group has a twin under start_at_*, which is covered at start_anchor.
	 */
	public static int end_anchor = 2131362558;
	public static int end_at = 2131362559;
	public static int end_at_main = 2131362560;
	public static int end_at_picker = 2131362561;
	public static int end_at_sub = 2131362562;
	public static int end_at_tab = 2131362563;
	public static int end_card = 2131362564;
	public static int end_card_container = 2131362565;
	public static int end_card_play = 2131362566;
	/**
	 * The eleven etc_* fields take 2131362571 to 2131362581 with no gap. etc_section_container is
	 * placed among them by name, not apart from them.
	 */
	public static int etc_chat_service_view = 2131362571;
	public static int etc_open_source_view = 2131362572;
	public static int etc_premium_service_view = 2131362573;
	public static int etc_privacy_view = 2131362574;
	public static int etc_pubcal_terms_view = 2131362575;
	public static int etc_recommend_view = 2131362576;
	public static int etc_review_view = 2131362577;
	public static int etc_section_container = 2131362578;
	public static int etc_service_view = 2131362579;
	public static int etc_specified_commercial_transaction = 2131362580;
	public static int etc_version_view = 2131362581;
	/**
	 * The event_* run begins at 2131362582 and is contiguous up to event_map_attachment_container
	 * (2131362631). Then it jumps eight, to event_note at 2131362639, and runs on without gaps to
	 * event_url_edit_text (2131362663).
	 */
	public static int event = 2131362582;
	public static int event_all_day_check = 2131362583;
	public static int event_all_day_container = 2131362584;
	public static int event_all_day_text = 2131362585;
	public static int event_at = 2131362586;
	public static int event_at_container = 2131362587;
	public static int event_at_main = 2131362588;
	public static int event_at_sub = 2131362589;
	public static int event_at_tz = 2131362590;
	public static int event_attendee_container = 2131362591;
	public static int event_attendee_list = 2131362592;
	public static int event_attendees_container = 2131362593;
	public static int event_calendar = 2131362594;
	public static int event_calendar_container = 2131362595;
	public static int event_check_list = 2131362596;
	public static int event_check_list_clear = 2131362597;
	public static int event_check_list_container = 2131362598;
	public static int event_check_list_text = 2131362599;
	public static int event_check_list_title = 2131362600;
	public static int event_container = 2131362601;
	public static int event_day_count = 2131362602;
	public static int event_day_count_check = 2131362603;
	public static int event_day_count_container = 2131362604;
	public static int event_day_count_text = 2131362605;
	public static int event_detail_footer_button_icon = 2131362606;
	public static int event_detail_footer_button_text = 2131362607;
	public static int event_detail_root_container = 2131362608;
	public static int event_details_container = 2131362609;
	public static int event_file_attachment_container = 2131362610;
	public static int event_file_attachment_icon = 2131362611;
	public static int event_file_attachment_list = 2131362612;
	public static int event_file_attachment_title = 2131362613;
	public static int event_keep_check = 2131362614;
	public static int event_keep_container = 2131362615;
	public static int event_keep_text = 2131362616;
	public static int event_label = 2131362617;
	public static int event_label_container = 2131362618;
	public static int event_label_text = 2131362619;
	public static int event_like = 2131362620;
	public static int event_like_container = 2131362621;
	public static int event_list = 2131362622;
	public static int event_location = 2131362623;
	public static int event_location_clear = 2131362624;
	public static int event_location_container = 2131362625;
	public static int event_location_text = 2131362626;
	public static int event_lunar_check = 2131362627;
	public static int event_lunar_container = 2131362628;
	public static int event_lunar_text = 2131362629;
	public static int event_map_attachment = 2131362630;
	public static int event_map_attachment_container = 2131362631;
	/**
	 * event_note is 8 above event_map_attachment_container; no field here takes 2131362632 to
	 * 2131362638.
	 */
	public static int event_note = 2131362639;
	public static int event_note_arrow = 2131362640;
	public static int event_note_clear = 2131362641;
	public static int event_note_container = 2131362642;
	public static int event_note_label = 2131362643;
	public static int event_note_text = 2131362644;
	public static int event_ogp_attachment = 2131362645;
	public static int event_ogp_attachment_container = 2131362646;
	public static int event_progress_bar = 2131362647;
	public static int event_reminder = 2131362648;
	public static int event_reminder_clear = 2131362649;
	public static int event_reminder_container = 2131362650;
	public static int event_reminder_text = 2131362651;
	public static int event_rrule = 2131362652;
	public static int event_rrule_clear = 2131362653;
	public static int event_rrule_container = 2131362654;
	public static int event_rrule_text = 2131362655;
	public static int event_timezone = 2131362656;
	public static int event_title = 2131362657;
	public static int event_title_container = 2131362658;
	public static int event_title_layout = 2131362659;
	public static int event_url = 2131362660;
	public static int event_url_clear = 2131362661;
	public static int event_url_container = 2131362662;
	public static int event_url_edit_text = 2131362663;
	/**
	 * expand_icon (2131362716) is 53 above event_url_edit_text (2131362663), one of the larger
	 * jumps in the list.
	 */
	public static int expand_icon = 2131362716;
	public static int expand_icon_container = 2131362717;
	public static int facebook_button = 2131362719;
	public static int failure_info = 2131362721;
	public static int fb_login_button = 2131362725;
	public static int feature_list = 2131362726;
	public static int forgot_password = 2131362750;
	public static int fr = 2131362752;
	public static int freq_selector = 2131362757;
	public static int full_message = 2131362759;
	public static int gdpr_button = 2131362761;
	public static int gdpr_section = 2131362762;
	public static int gift_animation = 2131362765;
	public static int global_menu_button_icon = 2131362767;
	public static int global_menu_button_new = 2131362768;
	public static int global_menu_button_text = 2131362769;
	public static int global_menu_profile = 2131362770;
	public static int global_profile_image = 2131362771;
	public static int global_profile_name = 2131362772;
	public static int global_profile_notice = 2131362773;
	public static int global_profile_root = 2131362774;
	public static int global_setting_pager = 2131362775;
	public static int global_setting_tabs = 2131362776;
	public static int grayout = 2131362780;
	public static int guide_message = 2131362785;
	public static int guide_title = 2131362786;
	public static int guideline = 2131362787;
	public static int handle = 2131362788;
	public static int head = 2131362790;
	public static int help = 2131362792;
	public static int hide_keyboard = 2131362798;
	public static int hint = 2131362800;
	public static int history_container = 2131362801;
	public static int history_delete = 2131362802;
	public static int history_delete_icon = 2131362803;
	public static int history_delete_text = 2131362804;
	public static int history_list = 2131362805;
	/**
	 * icon, icon1, icon2 and icon3 are consecutive (2131362821 to 2131362824). Each digit sorts
	 * before the '_' of the icon_* fields that follow.
	 */
	public static int icon = 2131362821;
	public static int icon1 = 2131362822;
	public static int icon2 = 2131362823;
	public static int icon3 = 2131362824;
	public static int icon_album = 2131362825;
	public static int icon_color_pallet = 2131362826;
	public static int icon_container = 2131362827;
	public static int icon_delete = 2131362828;
	/**
	 * The seventeen icon_event_* fields run without a gap from 2131362829 to 2131362845. Each
	 * *_arrow field directly follows its base field; for example icon_event_calendar_arrow =
	 * icon_event_calendar + 1.
	 */
	public static int icon_event_all_day = 2131362829;
	public static int icon_event_attendee = 2131362830;
	public static int icon_event_attendee_arrow = 2131362831;
	public static int icon_event_calendar = 2131362832;
	public static int icon_event_calendar_arrow = 2131362833;
	public static int icon_event_check_list = 2131362834;
	public static int icon_event_day_count = 2131362835;
	public static int icon_event_keep = 2131362836;
	public static int icon_event_label = 2131362837;
	public static int icon_event_label_arrow = 2131362838;
	public static int icon_event_like = 2131362839;
	public static int icon_event_location = 2131362840;
	public static int icon_event_lunar = 2131362841;
	public static int icon_event_note = 2131362842;
	public static int icon_event_reminder = 2131362843;
	public static int icon_event_rrule = 2131362844;
	public static int icon_event_url = 2131362845;
	public static int icon_image = 2131362848;
	public static int icon_preset = 2131362850;
	public static int icon_separator = 2131362851;
	public static int icon_text = 2131362852;
	public static int icon_text_button_icon = 2131362853;
	public static int icon_text_button_text = 2131362854;
	public static int icon_text_space = 2131362855;
	/**
	 * image1 to image5 are consecutive (2131362860 to 2131362864). They are followed by
	 * image5Container, imageView and image_button, since '5' < 'V' < '_' in ASCII.
	 */
	public static int image = 2131362859;
	public static int image1 = 2131362860;
	public static int image2 = 2131362861;
	public static int image3 = 2131362862;
	public static int image4 = 2131362863;
	public static int image5 = 2131362864;
	public static int image5Container = 2131362865;
	public static int imageView = 2131362866;
	public static int image_button = 2131362867;
	public static int image_container = 2131362868;
	public static int image_count = 2131362869;
	public static int image_list = 2131362870;
	/**
	 * The four image_monthly_event_*dp fields are ordered by their digit strings. These strings
	 * all have three digits, so 220, 280, 340 and 400 also come out in numeric order.
	 */
	public static int image_monthly_event_220dp = 2131362871;
	public static int image_monthly_event_280dp = 2131362872;
	public static int image_monthly_event_340dp = 2131362873;
	public static int image_monthly_event_400dp = 2131362874;
	public static int image_monthly_full = 2131362875;
	public static int image_pager = 2131362876;
	public static int image_separator = 2131362877;
	public static int images_container = 2131362882;
	public static int indicator = 2131362886;
	public static int info = 2131362887;
	public static int info_container = 2131362888;
	public static int information = 2131362889;
	public static int information_children_container = 2131362890;
	public static int information_children_selector = 2131362891;
	public static int information_children_text = 2131362892;
	public static int information_double_booking = 2131362893;
	public static int information_gender = 2131362894;
	public static int information_gender_icon = 2131362895;
	public static int information_gender_selected = 2131362896;
	public static int information_gender_text = 2131362897;
	public static int information_purpose = 2131362898;
	public static int information_purpose_icon = 2131362899;
	public static int information_purpose_selected = 2131362900;
	public static int information_purpose_text = 2131362901;
	public static int information_relationship_container = 2131362902;
	public static int information_relationship_selector = 2131362903;
	public static int information_relationship_text = 2131362904;
	public static int inner_circle = 2131362906;
	public static int input = 2131362907;
	public static int install_button = 2131362916;
	public static int interval_num = 2131362920;
	public static int interval_setting = 2131362921;
	public static int interval_text = 2131362922;
	public static int intro_container = 2131362923;
	public static int intro_content = 2131362924;
	public static int invite = 2131362926;
	public static int ja = 2131362931;
	public static int join = 2131362932;
	public static int join_button = 2131362933;
	/**
	 * key_0 to key_9 are single-digit suffixes, so string and numeric order agree: key_n =
	 * 2131362936 + n. For example key_7 = 2131362943. key_enter, key_next and key_prev come after
	 * them in alphabetical order, not keypad order.
	 */
	public static int key_0 = 2131362936;
	public static int key_1 = 2131362937;
	public static int key_2 = 2131362938;
	public static int key_3 = 2131362939;
	public static int key_4 = 2131362940;
	public static int key_5 = 2131362941;
	public static int key_6 = 2131362942;
	public static int key_7 = 2131362943;
	public static int key_8 = 2131362944;
	public static int key_9 = 2131362945;
	public static int key_enter = 2131362946;
	public static int key_next = 2131362947;
	public static int key_prev = 2131362948;
	public static int keyboard = 2131362949;
	public static int keyword = 2131362950;
	public static int kick_from_calendar = 2131362951;
	public static int ko = 2131362952;
	public static int label = 2131362953;
	public static int label2 = 2131362954;
	public static int label_color_container = 2131362955;
	public static int label_list = 2131362956;
	public static int label_name = 2131362957;
	public static int label_name_clear = 2131362958;
	public static int label_select = 2131362959;
	public static int label_sort = 2131362960;
	public static int label_text = 2131362961;
	public static int later = 2131362965;
	public static int latest_event_activity = 2131362966;
	public static int latest_version = 2131362967;
	public static int latest_version_title = 2131362968;
	public static int leave = 2131362970;
	public static int left_separator = 2131362973;
	public static int like_button = 2131362977;
	public static int like_count = 2131362978;
	public static int list = 2131362982;
	/**
	 * list_pager (2131362995) is 13 above list (2131362982). No field here holds the numbers
	 * between them.
	 */
	public static int list_pager = 2131362995;
	public static int loading = 2131362996;
	public static int loading_icon = 2131362997;
	public static int loading_message = 2131362998;
	public static int location = 2131363001;
	public static int login_here = 2131363002;
	public static int logo = 2131363003;
	public static int logout = 2131363004;
	public static int lunar_container = 2131363007;
	public static int main = 2131363009;
	public static int main_container = 2131363010;
	public static int main_content = 2131363011;
	public static int main_date = 2131363012;
	public static int main_image = 2131363013;
	public static int main_text = 2131363014;
	public static int management = 2131363015;
	public static int marker = 2131363016;
	public static int marker_container = 2131363017;
	/**
	 * member_container (2131363045) is 28 above marker_container (2131363017). Such gaps mean the
	 * position of a field in this list does not predict its value.
	 */
	public static int member_container = 2131363045;
	public static int member_list = 2131363046;
	public static int members = 2131363047;
	public static int memo = 2131363048;
	public static int memo_list = 2131363049;
	public static int memo_list_container = 2131363050;
	public static int menu_container = 2131363052;
	public static int message = 2131363059;
	public static int minimum_event_title = 2131363068;
	public static int mode_dark = 2131363070;
	public static int mode_light = 2131363071;
	public static int mode_toggle_container = 2131363072;
	public static int mode_toggle_icon = 2131363073;
	public static int month = 2131363074;
	public static int month_container = 2131363075;
	public static int month_day_check = 2131363076;
	public static int month_day_setting = 2131363077;
	public static int month_day_text = 2131363078;
	/**
	 * month_separator (2131363085) sits between month_day_text (2131363078) and
	 * month_weekday_check (2131363087), with gaps on both sides.
	 */
	public static int month_separator = 2131363085;
	public static int month_weekday_check = 2131363087;
	public static int month_weekday_setting = 2131363088;
	public static int month_weekday_text = 2131363089;
	public static int monthly = 2131363090;
	public static int monthly_pager = 2131363091;
	public static int more_button = 2131363092;
	public static int more_container = 2131363093;
	public static int more_icon = 2131363094;
	public static int more_text = 2131363095;
	public static int multi_create_button = 2131363124;
	public static int my_schedule_button = 2131363126;
	public static int name = 2131363127;
	public static int navigation_bar_height = 2131363133;
	public static int negative_button = 2131363141;
	public static int nested_scroll_view = 2131363142;
	public static int new_badge = 2131363147;
	public static int new_badge_margin_anchor = 2131363148;
	public static int new_password = 2131363149;
	public static int new_password_confirm = 2131363150;
	public static int next = 2131363151;
	public static int next_button = 2131363152;
	public static int no_calendar = 2131363155;
	public static int no_events = 2131363156;
	public static int no_events_container = 2131363157;
	public static int no_events_icon = 2131363158;
	public static int no_events_text = 2131363159;
	public static int no_history = 2131363160;
	public static int no_history_marker = 2131363161;
	public static int no_history_title = 2131363162;
	public static int normal = 2131363165;
	public static int not_receive_email = 2131363167;
	public static int notch_height = 2131363168;
	public static int note = 2131363169;
	public static int notice = 2131363170;
	public static int notice_text = 2131363171;
	public static int notification_button = 2131363173;
	/**
	 * The notification_* fields run from 2131363173 to 2131363188. There is a gap of three after
	 * notification_local_text (2131363182), before notification_section_container (2131363185).
	 */
	public static int notification_channel_setting_container = 2131363174;
	public static int notification_gift_check = 2131363175;
	public static int notification_gift_container = 2131363176;
	public static int notification_gift_text = 2131363177;
	public static int notification_global_check = 2131363178;
	public static int notification_global_container = 2131363179;
	public static int notification_local_check = 2131363180;
	public static int notification_local_container = 2131363181;
	public static int notification_local_text = 2131363182;
	public static int notification_section_container = 2131363185;
	public static int notification_vibration_check = 2131363186;
	public static int notification_vibration_container = 2131363187;
	public static int notification_vibration_text = 2131363188;
	public static int number = 2131363192;
	public static int number_picker = 2131363193;
	public static int official_calendar_list = 2131363195;
	public static int official_calendar_recommend_list = 2131363196;
	public static int official_calendar_recommend_list_top_divider = 2131363197;
	public static int ogp_attachment = 2131363201;
	public static int ogp_attachment_container = 2131363202;
	public static int old_password = 2131363203;
	public static int one_word = 2131363211;
	public static int opacity = 2131363212;
	public static int open_in_browser = 2131363214;
	/**
	 * The seven optional_*_button fields are consecutive, 2131363232 to 2131363239, but
	 * optional_container (2131363234) falls in their middle by name order.
	 */
	public static int optional_attachment_button = 2131363232;
	public static int optional_check_list_button = 2131363233;
	public static int optional_container = 2131363234;
	public static int optional_day_count_button = 2131363235;
	public static int optional_location_button = 2131363236;
	public static int optional_note_button = 2131363237;
	public static int optional_rrule_button = 2131363238;
	public static int optional_url_button = 2131363239;
	public static int optout_checkbox = 2131363240;
	public static int order_info = 2131363241;
	public static int order_info_description = 2131363242;
	public static int order_info_title = 2131363243;
	public static int other_login = 2131363244;
	public static int overflow_menu = 2131363248;
	public static int overview = 2131363250;
	public static int overview_container = 2131363251;
	public static int pager = 2131363255;
	public static int password = 2131363261;
	public static int password_match_conditions = 2131363262;
	public static int pause_background = 2131363266;
	public static int pending_container = 2131363268;
	public static int pending_email = 2131363269;
	public static int pin = 2131363271;
	public static int play_button = 2131363290;
	public static int playtime = 2131363291;
	public static int plus_icon = 2131363292;
	public static int positive_button = 2131363295;
	public static int premium_icon = 2131363300;
	public static int preset = 2131363301;
	public static int pressed = 2131363302;
	public static int prev = 2131363303;
	/**
	 * The preview_* fields run without a gap from 2131363304 to 2131363317. preview_widget_* is
	 * ordered alphabetically, so next (2131363312) comes before prev (2131363313) and start
	 * (2131363315) comes after setting.
	 */
	public static int preview_background_base = 2131363304;
	public static int preview_calendar = 2131363305;
	public static int preview_widget = 2131363306;
	public static int preview_widget_background = 2131363307;
	public static int preview_widget_create = 2131363308;
	public static int preview_widget_date = 2131363309;
	public static int preview_widget_head = 2131363310;
	public static int preview_widget_image = 2131363311;
	public static int preview_widget_next = 2131363312;
	public static int preview_widget_prev = 2131363313;
	public static int preview_widget_setting = 2131363314;
	public static int preview_widget_start = 2131363315;
	public static int preview_widget_title = 2131363316;
	public static int preview_widget_today = 2131363317;
	public static int profile = 2131363318;
	public static int profile_edit = 2131363319;
	public static int profile_image = 2131363320;
	public static int profile_name = 2131363321;
	public static int profile_one_word = 2131363322;
	public static int progress = 2131363323;
	public static int progress_bar = 2131363324;
	public static int provider_icon = 2131363327;
	public static int public_calendar_banner_container = 2131363328;
	public static int public_event_container = 2131363329;
	public static int public_event_ogp = 2131363330;
	public static int purpose = 2131363333;
	public static int purpose_list = 2131363334;
	public static int question1 = 2131363339;
	public static int question2 = 2131363340;
	public static int radio = 2131363342;
	public static int radio_button = 2131363343;
	public static int radio_container = 2131363344;
	public static int radio_dot = 2131363345;
	public static int reaction = 2131363347;
	public static int reaction_container = 2131363349;
	public static int reaction_list = 2131363350;
	public static int reason = 2131363353;
	public static int reason_container = 2131363354;
	public static int reason_spinner = 2131363355;
	public static int receive_all = 2131363356;
	public static int receive_at_customized_time = 2131363357;
	public static int receive_attended = 2131363358;
	public static int recommend_actions_container = 2131363359;
	public static int recommend_badge = 2131363360;
	public static int recommend_container = 2131363361;
	public static int recurrence_icon = 2131363366;
	public static int recycler_view = 2131363367;
	public static int registration_container = 2131363368;
	public static int reject_button = 2131363369;
	/**
	 * remainText (2131363370) sorts after reject_button because 'm' follows 'j'. Uppercase letters
	 * only change the order when they fall at the first point where two names differ.
	 */
	public static int remainText = 2131363370;
	public static int reminder_icon = 2131363371;
	public static int reminder_list = 2131363372;
	/**
	 * resend (2131363446) is 74 above reminder_list (2131363372). A field added between them in
	 * name order can take any free value in that range and still keep the list ascending.
	 */
	public static int resend = 2131363446;
	public static int resend_button = 2131363447;
	public static int result_container = 2131363449;
	public static int retry = 2131363450;
	public static int review_banner_message = 2131363453;
	public static int rewrite_sponsored = 2131363458;
	public static int right_separator = 2131363462;
	public static int root_container = 2131363466;
	public static int save = 2131363473;
	public static int scopes_description = 2131363478;
	public static int scopes_title = 2131363479;
	public static int score = 2131363480;
	public static int score_list = 2131363481;
	public static int scroll = 2131363483;
	/**
	 * scroll (2131363483), scrollView (2131363486), scroll_bottom, scroll_container, scroll_view
	 * (2131363489) and scrollview (2131363491) are all distinct. The three spellings of "scroll
	 * view" give three different numbers, so the exact name decides which value is read.
	 */
	public static int scrollView = 2131363486;
	public static int scroll_bottom = 2131363487;
	public static int scroll_container = 2131363488;
	public static int scroll_view = 2131363489;
	public static int scrollview = 2131363491;
	public static int search_text = 2131363501;
	public static int section = 2131363503;
	public static int see_following_public_event = 2131363506;
	public static int select = 2131363509;
	public static int selected = 2131363512;
	public static int send_icon = 2131363518;
	public static int separator = 2131363520;
	public static int set_sticker = 2131363521;
	/**
	 * setting through setting_section_title are consecutive (2131363522 to 2131363528). settings
	 * follows at 2131363529 because '_' sorts before 's'.
	 */
	public static int setting = 2131363522;
	public static int setting_button = 2131363523;
	public static int setting_container = 2131363524;
	public static int setting_item_text = 2131363525;
	public static int setting_item_title = 2131363526;
	public static int setting_section_icon = 2131363527;
	public static int setting_section_title = 2131363528;
	public static int settings = 2131363529;
	public static int shadow = 2131363530;
	public static int share = 2131363531;
	public static int shimmer = 2131363534;
	/**
	 * The show_* fields run from 2131363539 to 2131363566. The only gap is after
	 * show_invite_guide_dialog (2131363549), before show_new_chat_activity (2131363552).
	 */
	public static int show_app_upgrade_dialog = 2131363539;
	public static int show_bday_input = 2131363540;
	public static int show_birthday_dialog = 2131363541;
	public static int show_consent_dialog_in_creating_public_calendar = 2131363542;
	public static int show_consent_dialog_invited_public_calendar = 2131363543;
	public static int show_dependable_kpi_dialog = 2131363544;
	public static int show_device_notification_help = 2131363545;
	public static int show_eula_confirm_dialog = 2131363546;
	public static int show_import_calendars_dialog = 2131363547;
	public static int show_import_intro_dialog = 2131363548;
	public static int show_invite_guide_dialog = 2131363549;
	public static int show_new_chat_activity = 2131363552;
	public static int show_oauth_app_install = 2131363553;
	public static int show_oauth_apps = 2131363554;
	public static int show_open_onboarding_start = 2131363555;
	public static int show_open_tz_changed_dialog = 2131363556;
	public static int show_pic_match_suggest_dialog = 2131363557;
	public static int show_pic_suggest_dialog = 2131363558;
	public static int show_plugin_create_event = 2131363559;
	public static int show_public_calendar_invited_dialog = 2131363560;
	public static int show_public_calendar_recommend_list = 2131363561;
	public static int show_recommend_invite_dialog = 2131363562;
	public static int show_review_request_dialog = 2131363563;
	public static int show_time_select_dialog = 2131363564;
	public static int show_vertical_calendar_test = 2131363565;
	public static int show_vmember_tutorial_dialog = 2131363566;
	public static int signin = 2131363568;
	public static int signup = 2131363569;
	public static int snackbar = 2131363575;
	public static int sort = 2131363581;
	public static int sponsor_container = 2131363594;
	/**
	 * start_at, start_at_main, start_at_picker, start_at_sub and start_at_tab mirror the end_at_*
	 * fields in the same suffix order. Each is exactly 1050 higher than its end_at_* twin; for
	 * example start_at_picker 2131363611 − end_at_picker 2131362561 = 1050.
	 */
	public static int start = 2131363604;
	public static int start_anchor = 2131363608;
	public static int start_at = 2131363609;
	public static int start_at_main = 2131363610;
	public static int start_at_picker = 2131363611;
	public static int start_at_sub = 2131363612;
	public static int start_at_tab = 2131363613;
	public static int start_button = 2131363614;
	public static int statement = 2131363615;
	public static int status_bar_height = 2131363618;
	public static int sticker_container = 2131363621;
	public static int sub = 2131363624;
	public static int sub_information = 2131363625;
	public static int sub_message = 2131363626;
	public static int subject = 2131363627;
	public static int submit = 2131363629;
	public static int submit_button = 2131363631;
	public static int suggest_banner_card = 2131363633;
	public static int suggest_image = 2131363634;
	public static int suggest_text = 2131363635;
	public static int summary = 2131363636;
	/**
	 * The support_* fields take 2131363639 to 2131363649. One number, 2131363647, is skipped
	 * between support_section_container and support_twitter_view.
	 */
	public static int support_faq = 2131363639;
	public static int support_help_view = 2131363640;
	public static int support_inquiry_view = 2131363641;
	public static int support_notice_container = 2131363642;
	public static int support_notice_icon = 2131363643;
	public static int support_notice_review_icon = 2131363644;
	public static int support_official_view = 2131363645;
	public static int support_section_container = 2131363646;
	public static int support_twitter_view = 2131363648;
	public static int support_usage_view = 2131363649;
	public static int swipe_guide = 2131363651;
	public static int switchtab = 2131363653;
	public static int system = 2131363658;
	public static int tab = 2131363659;
	public static int tab_text = 2131363661;
	public static int tag_dragdrop_content_view = 2131363666;
	public static int tail = 2131363676;
	public static int term_of_service = 2131363677;
	public static int text = 2131363679;
	public static int text_container = 2131363691;
	public static int text_error = 2131363692;
	public static int theme_mode = 2131363703;
	public static int three_case_bubble1 = 2131363704;
	public static int three_case_bubble2 = 2131363705;
	public static int three_case_bubble3 = 2131363706;
	public static int thumbnail = 2131363708;
	public static int thumbnail_image = 2131363709;
	public static int time = 2131363710;
	public static int time_container = 2131363711;
	public static int time_picker = 2131363712;
	public static int time_separator = 2131363713;
	public static int title = 2131363714;
	public static int title_container = 2131363716;
	public static int title_setting_text = 2131363717;
	public static int title_space = 2131363718;
	public static int today = 2131363720;
	public static int today_alarm_settings_container = 2131363721;
	public static int today_alarm_settings_icon = 2131363722;
	public static int today_alarm_settings_selected = 2131363723;
	public static int today_alarm_settings_text = 2131363724;
	public static int toolbar = 2131363728;
	public static int tooltip_anchor = 2131363729;
	public static int tooltip_marker = 2131363730;
	public static int top_bubble = 2131363735;
	public static int top_guideline = 2131363736;
	public static int tta_section = 2131363752;
	public static int tutorial_next_button = 2131363753;
	public static int two_case_bubble1 = 2131363754;
	public static int two_case_bubble2 = 2131363755;
	public static int unit_picker = 2131363760;
	/**
	 * The five until_* fields are consecutive, 2131363765 to 2131363769. update_history_* follows
	 * at 2131363772 after a gap of two.
	 */
	public static int until_check = 2131363765;
	public static int until_check_text = 2131363766;
	public static int until_date = 2131363767;
	public static int until_date_text = 2131363768;
	public static int until_setting = 2131363769;
	public static int update_history_item_date = 2131363772;
	public static int update_history_item_icon = 2131363773;
	public static int update_history_item_title = 2131363774;
	public static int update_history_list = 2131363775;
	public static int update_history_title = 2131363776;
	public static int us = 2131363779;
	public static int usage = 2131363780;
	public static int user_info_divider = 2131363782;
	public static int user_name = 2131363783;
	public static int user_profile_icon = 2131363784;
	public static int users = 2131363785;
	public static int video = 2131363790;
	public static int video_container = 2131363791;
	public static int video_progress = 2131363793;
	public static int view_swipe_guide = 2131363802;
	public static int view_swipe_guide_stub = 2131363803;
	public static int volume = 2131363812;
	/**
	 * web_view (2131363815) and webview (2131363816) differ only by an underscore. The webview_*
	 * fields continue the same run up to 2131363820.
	 */
	public static int web_view = 2131363815;
	public static int webview = 2131363816;
	public static int webview_back = 2131363817;
	public static int webview_browser = 2131363818;
	public static int webview_forward = 2131363819;
	public static int webview_share = 2131363820;
	public static int week_day = 2131363821;
	public static int weekday_selector = 2131363822;
	/**
	 * widget starts the last large block at 2131363826. It runs without a gap through
	 * widget_week_wednesday at 2131363915.
	 */
	public static int widget = 2131363826;
	public static int widget_background = 2131363827;
	public static int widget_days = 2131363828;
	/**
	 * widget_days_1 to widget_days_42 use the same string order as the click_days_* fields. Both
	 * runs are contiguous, so every pair is a fixed 1538 apart: widget_days_1 − click_days_1 =
	 * 2131363829 − 2131362291 = 1538, and the same holds for widget_days_42 and click_days_42.
	 */
	public static int widget_days_1 = 2131363829;
	public static int widget_days_10 = 2131363830;
	public static int widget_days_11 = 2131363831;
	public static int widget_days_12 = 2131363832;
	public static int widget_days_13 = 2131363833;
	public static int widget_days_14 = 2131363834;
	public static int widget_days_15 = 2131363835;
	public static int widget_days_16 = 2131363836;
	public static int widget_days_17 = 2131363837;
	public static int widget_days_18 = 2131363838;
	public static int widget_days_19 = 2131363839;
	public static int widget_days_2 = 2131363840;
	public static int widget_days_20 = 2131363841;
	public static int widget_days_21 = 2131363842;
	public static int widget_days_22 = 2131363843;
	public static int widget_days_23 = 2131363844;
	public static int widget_days_24 = 2131363845;
	public static int widget_days_25 = 2131363846;
	public static int widget_days_26 = 2131363847;
	public static int widget_days_27 = 2131363848;
	public static int widget_days_28 = 2131363849;
	public static int widget_days_29 = 2131363850;
	public static int widget_days_3 = 2131363851;
	public static int widget_days_30 = 2131363852;
	public static int widget_days_31 = 2131363853;
	public static int widget_days_32 = 2131363854;
	public static int widget_days_33 = 2131363855;
	public static int widget_days_34 = 2131363856;
	public static int widget_days_35 = 2131363857;
	public static int widget_days_36 = 2131363858;
	public static int widget_days_37 = 2131363859;
	public static int widget_days_38 = 2131363860;
	public static int widget_days_39 = 2131363861;
	public static int widget_days_4 = 2131363862;
	public static int widget_days_40 = 2131363863;
	public static int widget_days_41 = 2131363864;
	public static int widget_days_42 = 2131363865;
	public static int widget_days_5 = 2131363866;
	public static int widget_days_6 = 2131363867;
	public static int widget_days_7 = 2131363868;
	public static int widget_days_8 = 2131363869;
	public static int widget_days_9 = 2131363870;
	/**
	 * Each widget_days_week_N is directly followed by its _container field, so widget_days_week_N
	 * = 2131363871 + 2×(N−1) and its container is one higher. For example widget_days_week_3 =
	 * 2131363875 and widget_days_week_3_container = 2131363876.
	 */
	public static int widget_days_week_1 = 2131363871;
	public static int widget_days_week_1_container = 2131363872;
	public static int widget_days_week_2 = 2131363873;
	public static int widget_days_week_2_container = 2131363874;
	public static int widget_days_week_3 = 2131363875;
	public static int widget_days_week_3_container = 2131363876;
	public static int widget_days_week_4 = 2131363877;
	public static int widget_days_week_4_container = 2131363878;
	public static int widget_days_week_5 = 2131363879;
	public static int widget_days_week_5_container = 2131363880;
	public static int widget_days_week_6 = 2131363881;
	public static int widget_days_week_6_container = 2131363882;
	public static int widget_days_week_item = 2131363883;
	public static int widget_days_week_item_circle = 2131363884;
	public static int widget_days_week_item_rect = 2131363885;
	public static int widget_days_week_item_separator = 2131363886;
	/**
	 * widget_event_attendee1 to widget_event_attendee3 step by one, like attendee1 to attendee3
	 * earlier, at a fixed distance of 1746 from them.
	 */
	public static int widget_event_attendee1 = 2131363887;
	public static int widget_event_attendee2 = 2131363888;
	public static int widget_event_attendee3 = 2131363889;
	public static int widget_event_attendee_count = 2131363890;
	public static int widget_event_comment = 2131363891;
	public static int widget_event_comment_profile = 2131363892;
	public static int widget_event_list = 2131363893;
	public static int widget_event_no_item = 2131363894;
	public static int widget_event_note = 2131363895;
	public static int widget_event_separator = 2131363896;
	public static int widget_event_time_allday = 2131363897;
	public static int widget_event_time_allday_padding = 2131363898;
	public static int widget_event_time_term_end = 2131363899;
	public static int widget_event_time_term_padding = 2131363900;
	public static int widget_event_time_term_separator = 2131363901;
	public static int widget_event_time_term_start = 2131363902;
	public static int widget_event_title = 2131363903;
	public static int widget_monthly_event = 2131363904;
	/**
	 * The widget_week_* fields are in alphabetical order, not weekday order. widget_week_monday
	 * (2131363911) is higher than widget_week_friday (2131363907), so comparing these values does
	 * not compare days.
	 */
	public static int widget_week_first_sunday = 2131363905;
	public static int widget_week_first_sunday_separator = 2131363906;
	public static int widget_week_friday = 2131363907;
	public static int widget_week_item = 2131363908;
	public static int widget_week_last_sunday = 2131363909;
	public static int widget_week_last_sunday_separator = 2131363910;
	public static int widget_week_monday = 2131363911;
	public static int widget_week_saturday = 2131363912;
	public static int widget_week_thursday = 2131363913;
	public static int widget_week_tuesday = 2131363914;
	public static int widget_week_wednesday = 2131363915;
	/**
	 * year is 12 above widget_week_wednesday. year_separator skips 2131363928 and holds the
	 * largest value, 2131363929. That leaves only 16,119,718 below Integer.MAX_VALUE, so adding
	 * two of these values (for example 2131361809 + 2131363929) overflows int and wraps to a
	 * negative number, while subtracting any two fits easily.
	 */
	public static int year = 2131363927;
	public static int year_separator = 2131363929;
}
