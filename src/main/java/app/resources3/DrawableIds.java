/*
 * Holds a flat lookup table of named int values for drawable entries, one public static field per
 * entry, so other code can refer to a number by name instead of writing the literal. There are no
 * methods and no logic that links one field to another. Each field stands alone and gets its value
 * during class initialization. Names are listed in ascending character order, and the values rise
 * strictly in that same order, so no two fields share a value. The values are not contiguous, and
 * related names such as the black and white widget sets or the off and on menu icons sit at fixed
 * distances only because of the numbers written here.
 */
package app.resources3;

/**
 * Every member is static, so an instance of this final class would hold no state of its own. The
 * fields are not final, which makes them ordinary static variables rather than compile-time
 * constants. Each read therefore loads the current value from this class, and the first such read
 * triggers class initialization. Any code with access can also assign a new value, and every later
 * reader sees that new value.
 */
public final class DrawableIds {
  /**
   * Lowest value in the table, 2131230898. Because these fields are not constant expressions, none
   * of them can appear as a switch case label or as an annotation element value. Code that
   * branches on them has to use if or else comparisons, or a map keyed by the value read at run
   * time.
   */
  public static int action_button_background = 2131230898;

  /**
   * The five ad_ fields take the consecutive values 2131230899 through 2131230903, one step apart.
   * Nothing in the class records where a prefix group starts or ends. Group membership can only be
   * told from the field name, not from the number.
   */
  public static int ad_cta_black_bg = 2131230899;

  public static int ad_round_rect_6dp_shimmer = 2131230900;

  public static int ad_text_shimmer = 2131230901;

  public static int ad_video_close_button_background = 2131230902;

  public static int ad_video_progress_bar = 2131230903;

  /**
   * The values jump from 2131230903 to 2131230907, so no field here holds 2131230904, 2131230905
   * or 2131230906. An array indexed by value minus 2131230898 would need empty slots at indices 6,
   * 7 and 8.
   */
  public static int agenda_item_bottom_corner_marker = 2131230907;

  public static int agenda_item_marker = 2131230908;

  public static int agenda_item_top_corner_marker = 2131230909;

  public static int apple_logo = 2131230915;

  public static int appwidget_setting_check_background = 2131230969;

  /**
   * The six asia avatar fields run from 2131230972 to 2131230977 with no holes. They come in pairs
   * that share a digit, for example asia1_miho at 2131230972 and asia1_takuya at 2131230973. The
   * global set below follows the same three-by-two shape.
   */
  public static int asia1_miho = 2131230972;

  public static int asia1_takuya = 2131230973;

  public static int asia2_mela = 2131230974;

  public static int asia2_satoshi = 2131230975;

  public static int asia3_erika = 2131230976;

  public static int asia3_steve = 2131230977;

  /**
   * The values skip from 2131230977 to 2131230986, leaving eight numbers that no field here uses.
   * Code that validates an incoming int against this table must test for each listed field, not
   * for a range.
   */
  public static int background_public_calendar_banner = 2131230986;

  public static int banner_bg = 2131230988;

  public static int banner_bottom_bg = 2131230989;

  public static int banner_list_indicator_selector = 2131230990;

  public static int base_dialog_bg = 2131230992;

  public static int base_dialog_bg_base = 2131230993;

  public static int base_dialog_contents_bg = 2131230994;

  public static int birthday_icon = 2131230996;

  public static int border_bottom = 2131230997;

  public static int border_bottom_lightgray = 2131230998;

  public static int border_content_box = 2131230999;

  public static int border_round_rect_12dp = 2131231000;

  public static int border_round_rect_16dp = 2131231001;

  public static int border_top = 2131231002;

  public static int border_top_bottom_fill_white = 2131231003;

  public static int border_top_fill_white = 2131231004;

  public static int border_top_surface_selectable = 2131231005;

  public static int bottom_sheet_handle = 2131231007;

  public static int button_background_border_bottom_fill_white = 2131231016;

  public static int button_background_border_top_bottom_fill_white = 2131231017;

  public static int button_background_border_top_fill_white = 2131231018;

  public static int button_background_light_radius_8dp = 2131231019;

  public static int button_background_oval_fill_light = 2131231020;

  public static int button_background_round_rect_bottom_fill_white_16dp = 2131231021;

  public static int button_round_rect_8dp_fill_white = 2131231022;

  public static int cal_recommend = 2131231023;

  public static int calendar_cover_placeholder = 2131231024;

  public static int calendar_detail_menu_button_bg = 2131231025;

  public static int calendar_detail_menu_button_icon = 2131231026;

  public static int calendar_detail_menu_button_sub_icon = 2131231027;

  public static int calendar_detail_menu_button_text = 2131231028;

  /**
   * calendar_dot_indicator (2131231029) and ic_cal_dot further down (2131231316) are separate
   * entries with different values. Swapping one field for the other changes which drawable a
   * caller gets, even though the names are close.
   */
  public static int calendar_dot_indicator = 2131231029;

  public static int calendar_image_dimmed = 2131231030;

  public static int calendar_type_select_dialog_item_public = 2131231031;

  public static int calendar_type_select_dialog_item_shared = 2131231032;

  public static int circle_border_round_button_white = 2131231035;

  public static int circle_color_picker = 2131231036;

  public static int circle_fill_white_border_ligher = 2131231037;

  public static int circle_image_profile_bg = 2131231038;

  public static int circle_new_badge = 2131231039;

  public static int circle_new_badge_border_color_surface = 2131231040;

  public static int circle_round_icon_button = 2131231041;

  public static int circle_round_icon_button_light = 2131231042;

  /**
   * The values skip from 2131231042 to 2131231046 here, and again from 2131231046 to 2131231050
   * before color_selector_circle. Entries that share the color_ prefix are therefore not packed
   * together.
   */
  public static int color_on_surface_a20_top_radius_20dp = 2131231046;

  public static int color_selector_circle = 2131231050;

  public static int color_selector_radio_button_dot = 2131231051;

  public static int color_selector_radio_button_ring = 2131231052;

  public static int color_surface_bottom_shadow = 2131231054;

  public static int color_surface_light_radius_20dp = 2131231057;

  public static int color_surface_light_radius_8dp = 2131231058;

  public static int color_surface_radius_12dp = 2131231059;

  public static int color_surface_radius_24dp = 2131231060;

  public static int color_surface_radius_4dp = 2131231061;

  public static int color_surface_topbottom_shadow = 2131231063;

  public static int color_surface_withborder_radius_16dp = 2131231064;

  public static int comment_bubble_view_fill_bg = 2131231087;

  public static int comment_bubble_view_fill_top_bg = 2131231088;

  public static int copy_button_border = 2131231111;

  public static int daily_guide_background = 2131231113;

  public static int day_view_background = 2131231114;

  public static int diagnose_usage_anim_logo = 2131231128;

  public static int diagnose_usage_logo_1 = 2131231129;

  public static int diagnose_usage_logo_2 = 2131231130;

  public static int dialog_button_background = 2131231131;

  public static int divider_detail_menu = 2131231132;

  public static int divider_grid_image_view = 2131231133;

  public static int divider_preferences_child = 2131231134;

  public static int dotted_inner_circle = 2131231136;

  public static int dotted_line = 2131231137;

  public static int dotted_outer_circle = 2131231138;

  public static int editable_check_list_swipe_background = 2131231139;

  public static int empty_box = 2131231140;

  public static int error_badge = 2131231142;

  public static int error_badge_12dp = 2131231143;

  public static int event_feedback_default_background = 2131231145;

  public static int event_feedback_selected_background = 2131231146;

  /**
   * fill_circle_white is 2131231242, which is 96 above the previous field at 2131231146. The
   * ordering by name still holds across this jump: the name moves from event_ to fill_ and the
   * value keeps rising.
   */
  public static int fill_circle_white = 2131231242;

  /**
   * The six global avatar fields take 2131231273 through 2131231278. global1 through global3 each
   * have two entries, which mirrors the asia1 through asia3 layout. Code that picks an avatar by
   * group digit and slot has to map to these names one by one, because the asia and global blocks
   * sit 301 apart rather than next to each other.
   */
  public static int global1_james = 2131231273;

  public static int global1_luna = 2131231274;

  public static int global2_lucas = 2131231275;

  public static int global2_mia = 2131231276;

  public static int global3_ethan = 2131231277;

  public static int global3_olivia = 2131231278;

  public static int global_menu_view_pager_indicator_bkg = 2131231279;

  public static int gradient_black_to_transparent_vertical = 2131231283;

  public static int guide_ta = 2131231288;

  public static int guide_ta_top = 2131231289;

  public static int guide_tour_entry = 2131231290;

  /**
   * The ic_ prefixed fields start here at 2131231293 and end at ic_woman_head, 2131231585. The
   * values inside this span have many single and multi-value holes, for example 2131231294 and
   * 2131231297 to 2131231298. Counting fields is therefore no way to derive a value.
   */
  public static int ic_add = 2131231293;

  public static int ic_add_image = 2131231295;

  public static int ic_add_schedule = 2131231296;

  public static int ic_allday = 2131231299;

  public static int ic_analytics = 2131231301;

  public static int ic_answer = 2131231302;

  public static int ic_app_settings = 2131231303;

  public static int ic_app_settings_alt = 2131231304;

  public static int ic_apple_logo = 2131231305;

  public static int ic_apple_logo_white = 2131231306;

  public static int ic_arrow_date = 2131231309;

  public static int ic_arrow_down = 2131231310;

  public static int ic_attend = 2131231312;

  public static int ic_banner_sub_title = 2131231314;

  public static int ic_cal_dot = 2131231316;

  public static int ic_cal_export = 2131231317;

  public static int ic_cal_monthly = 2131231318;

  public static int ic_cal_temporary = 2131231319;

  public static int ic_calendar_detail = 2131231320;

  public static int ic_calendar_style = 2131231321;

  public static int ic_camera = 2131231328;

  public static int ic_cancel = 2131231329;

  public static int ic_chat_bubble_anchor = 2131231330;

  public static int ic_check_bold = 2131231331;

  public static int ic_check_fat = 2131231332;

  public static int ic_check_mark = 2131231333;

  public static int ic_check_mark_off = 2131231334;

  public static int ic_check_rounded = 2131231335;

  public static int ic_chevron_right = 2131231337;

  public static int ic_close_circle = 2131231342;

  public static int ic_close_circle_2 = 2131231343;

  public static int ic_close_fat = 2131231344;

  public static int ic_collapse_minus = 2131231345;

  public static int ic_copy_event = 2131231346;

  public static int ic_copy_multiple = 2131231347;

  public static int ic_create_event = 2131231348;

  public static int ic_date = 2131231349;

  public static int ic_delete_item = 2131231350;

  public static int ic_discovery_sales = 2131231351;

  public static int ic_display_settings = 2131231352;

  public static int ic_done_all = 2131231354;

  public static int ic_done_one = 2131231355;

  public static int ic_double_arrow_up = 2131231356;

  public static int ic_empty = 2131231359;

  public static int ic_empty_image = 2131231360;

  public static int ic_error = 2131231361;

  public static int ic_error_circle = 2131231362;

  public static int ic_event_create_tutorial_complete = 2131231363;

  public static int ic_event_create_tutorial_start = 2131231364;

  public static int ic_evt_del = 2131231365;

  public static int ic_evt_edit = 2131231366;

  public static int ic_expand = 2131231367;

  /**
   * ic_expand_less (2131231369) and ic_expand_more (2131231370) are adjacent. ic_expand
   * (2131231367) sits two below ic_expand_less, with 2131231368 unused.
   */
  public static int ic_expand_less = 2131231369;

  public static int ic_expand_more = 2131231370;

  public static int ic_expand_plus = 2131231371;

  public static int ic_expand_up = 2131231372;

  public static int ic_facebook_logo = 2131231373;

  public static int ic_facebook_logo_white = 2131231374;

  public static int ic_favorite = 2131231375;

  public static int ic_favorite_filled = 2131231376;

  public static int ic_favorite_item = 2131231377;

  public static int ic_favorite_outline = 2131231378;

  public static int ic_favorite_small = 2131231379;

  public static int ic_feedback = 2131231380;

  public static int ic_file_attachment = 2131231381;

  public static int ic_file_attachment_warning = 2131231388;

  public static int ic_file_open = 2131231389;

  public static int ic_file_open_raw = 2131231390;

  public static int ic_fortune = 2131231392;

  public static int ic_fortune_telling_libra = 2131231393;

  public static int ic_gift = 2131231395;

  public static int ic_heart = 2131231396;

  public static int ic_image = 2131231397;

  public static int ic_image_add = 2131231398;

  public static int ic_image_error = 2131231399;

  public static int ic_image_loading = 2131231400;

  public static int ic_image_multiple = 2131231401;

  public static int ic_image_news_error = 2131231402;

  public static int ic_image_not_allow = 2131231403;

  public static int ic_info_circle = 2131231404;

  public static int ic_info_filled_circle = 2131231405;

  public static int ic_interested = 2131231406;

  public static int ic_interested_filled = 2131231407;

  public static int ic_interested_search = 2131231408;

  public static int ic_invite_guide = 2131231409;

  public static int ic_item_edit = 2131231411;

  public static int ic_join = 2131231412;

  public static int ic_join_outlined = 2131231413;

  public static int ic_keyboard_hide = 2131231415;

  public static int ic_label = 2131231416;

  public static int ic_label2 = 2131231417;

  public static int ic_launch = 2131231418;

  public static int ic_like = 2131231420;

  public static int ic_link = 2131231421;

  public static int ic_linked = 2131231422;

  public static int ic_location = 2131231423;

  public static int ic_logo = 2131231424;

  public static int ic_logo_timetree = 2131231425;

  public static int ic_logo_wn = 2131231426;

  public static int ic_mail = 2131231430;

  public static int ic_man_head = 2131231431;

  public static int ic_memo_create = 2131231433;

  public static int ic_menu = 2131231434;

  /**
   * The menu calendar icons come in off and on pairs, and each on value is exactly one above its
   * off value. For example, list_off is 2131231441 and list_on is 2131231442, and weekly_off is
   * 2131231447 and weekly_on is 2131231448. Toggling state by adding or subtracting 1 matches
   * these four pairs only because of the numbers written here.
   */
  public static int ic_menu_calendar_list_off = 2131231441;

  public static int ic_menu_calendar_list_on = 2131231442;

  public static int ic_menu_calendar_monthly_off = 2131231443;

  public static int ic_menu_calendar_monthly_on = 2131231444;

  public static int ic_menu_calendar_vertical_off = 2131231445;

  public static int ic_menu_calendar_vertical_on = 2131231446;

  public static int ic_menu_calendar_weekly_off = 2131231447;

  public static int ic_menu_calendar_weekly_on = 2131231448;

  /**
   * ic_menu_memo at 2131231451 has no off or on partner, unlike the eight calendar menu fields
   * just above it. The values also skip from 2131231448 to 2131231451.
   */
  public static int ic_menu_memo = 2131231451;

  public static int ic_menu_pin = 2131231456;

  public static int ic_message_read_status = 2131231466;

  public static int ic_monthly = 2131231467;

  public static int ic_more_horizontal = 2131231471;

  public static int ic_more_vertical = 2131231472;

  public static int ic_multi_calendar = 2131231477;

  public static int ic_new_text = 2131231478;

  public static int ic_no_activities = 2131231479;

  public static int ic_noimage = 2131231480;

  public static int ic_note = 2131231481;

  public static int ic_notice_on = 2131231483;

  public static int ic_palette = 2131231485;

  public static int ic_patrol = 2131231489;

  public static int ic_pause = 2131231490;

  public static int ic_pc_no_image = 2131231491;

  public static int ic_people = 2131231492;

  public static int ic_person_filled_circle = 2131231493;

  public static int ic_pin = 2131231494;

  public static int ic_pinned = 2131231495;

  public static int ic_pipette = 2131231496;

  public static int ic_play = 2131231497;

  public static int ic_play_arrow = 2131231498;

  public static int ic_premium = 2131231499;

  public static int ic_premium_filled = 2131231500;

  public static int ic_public_event_image = 2131231501;

  public static int ic_public_event_trash = 2131231502;

  public static int ic_question = 2131231504;

  public static int ic_quick_start = 2131231505;

  public static int ic_quote_close = 2131231506;

  public static int ic_quote_open = 2131231507;

  public static int ic_radio_button_checked_alt = 2131231508;

  public static int ic_radio_button_unchecked = 2131231509;

  public static int ic_reaction = 2131231510;

  public static int ic_remind = 2131231511;

  public static int ic_remind_filled = 2131231512;

  public static int ic_reminder = 2131231513;

  public static int ic_repeat = 2131231514;

  public static int ic_reset = 2131231515;

  public static int ic_retry = 2131231516;

  public static int ic_review = 2131231517;

  public static int ic_right_arrow = 2131231518;

  public static int ic_round_add = 2131231521;

  public static int ic_rounded_triangle_down = 2131231527;

  public static int ic_rounded_triangle_up = 2131231528;

  public static int ic_save = 2131231529;

  public static int ic_scroll_bottom = 2131231530;

  public static int ic_scroll_top = 2131231531;

  public static int ic_select_color = 2131231533;

  public static int ic_send_message = 2131231535;

  public static int ic_sending = 2131231536;

  public static int ic_set_cal = 2131231537;

  public static int ic_set_date = 2131231538;

  public static int ic_set_dday = 2131231539;

  public static int ic_setting_on = 2131231540;

  public static int ic_share = 2131231541;

  public static int ic_share_alt = 2131231542;

  public static int ic_sharecard_gradation = 2131231543;

  public static int ic_smile = 2131231544;

  public static int ic_smile_filled = 2131231545;

  public static int ic_store_on = 2131231546;

  public static int ic_subscription_about_file_attachment = 2131231547;

  public static int ic_subscription_about_vertical = 2131231548;

  public static int ic_subscription_error = 2131231549;

  public static int ic_subscription_error_update = 2131231550;

  public static int ic_subscription_feature_ad_block = 2131231551;

  public static int ic_subscription_feature_priority_support = 2131231552;

  public static int ic_subscription_priority_pin = 2131231553;

  public static int ic_support_on = 2131231554;

  public static int ic_talk = 2131231556;

  public static int ic_textinput_error = 2131231557;

  public static int ic_to_cal = 2131231558;

  public static int ic_today = 2131231559;

  public static int ic_trash = 2131231560;

  public static int ic_tt_vertical = 2131231561;

  public static int ic_unfold_less = 2131231562;

  public static int ic_unfold_more = 2131231563;

  public static int ic_unknown = 2131231564;

  public static int ic_update_error = 2131231565;

  public static int ic_usage_diagnose = 2131231566;

  public static int ic_usage_guide = 2131231567;

  public static int ic_visibility_off = 2131231569;

  public static int ic_volume = 2131231576;

  public static int ic_volume_off = 2131231577;

  public static int ic_volume_on = 2131231578;

  public static int ic_web_logo = 2131231579;

  public static int ic_widget_create = 2131231580;

  public static int ic_widget_next = 2131231581;

  public static int ic_widget_prev = 2131231582;

  public static int ic_widget_setting = 2131231583;

  public static int ic_widget_start_app = 2131231584;

  public static int ic_woman_head = 2131231585;

  public static int icon_shadow_bg = 2131231588;

  /**
   * image_fail (2131231589) and image_load_failed (2131231590) are distinct consecutive values.
   * ic_image_error at 2131231399 is a third, unrelated entry. Comparisons against a stored value
   * must use the exact field that was stored.
   */
  public static int image_fail = 2131231589;

  public static int image_load_failed = 2131231590;

  public static int img_invite_recommend = 2131231591;

  public static int import_calendar_dot = 2131231592;

  public static int input_container_round_rect_bkg = 2131231596;

  public static int interest_message_example = 2131231597;

  public static int label_check_background = 2131231598;

  public static int label_color_dot = 2131231599;

  public static int label_marker = 2131231600;

  public static int line_divider = 2131231601;

  public static int main_street_bello_bottom_round_rect = 2131231614;

  public static int main_street_comment_bg = 2131231615;

  public static int main_street_comment_top_bg = 2131231616;

  public static int main_street_item_shadow_bg = 2131231617;

  public static int main_street_local_user_comment_bg = 2131231618;

  public static int main_street_local_user_comment_top_bg = 2131231619;

  public static int marker_shimmer = 2131231620;

  public static int media_content_error = 2131231631;

  public static int ms_cal_bottom_less = 2131231644;

  public static int network_error = 2131231683;

  public static int new_activity_popup_background = 2131231684;

  public static int new_badge = 2131231685;

  public static int new_badge_12dp = 2131231686;

  public static int new_badge_dot = 2131231687;

  public static int new_color_selector_circle = 2131231688;

  public static int new_noimage = 2131231689;

  public static int news_list_divider = 2131231690;

  public static int no_calendar_image_cover = 2131231691;

  public static int no_calendar_image_list_item = 2131231692;

  public static int no_pubcal_icon = 2131231694;

  public static int noimage = 2131231695;

  public static int not_found_image = 2131231696;

  public static int noti_chat = 2131231697;

  public static int notification = 2131231698;

  public static int notification_ic_launcher = 2131231706;

  public static int notification_news = 2131231708;

  public static int notification_reminder = 2131231710;

  public static int notification_today = 2131231714;

  public static int oval_black = 2131231728;

  public static int oval_label_check = 2131231729;

  public static int oven_event_detail_bottom_shadow = 2131231730;

  /**
   * The three pager indicator fields sit at 2131231731, 2131231732 and 2131231733, in the order
   * default, selected, selector. They are the only pager_indicator_ names in the table.
   */
  public static int pager_indicator_dot_default = 2131231731;

  public static int pager_indicator_dot_selected = 2131231732;

  public static int pager_indicator_selector = 2131231733;

  public static int pixel_bottom_less = 2131231734;

  public static int post_splash_background = 2131231745;

  public static int preferences_menu_background = 2131231747;

  public static int premium_dialog_background = 2131231748;

  public static int premium_feature_file_attachment_for_business = 2131231749;

  public static int premium_promotion_ads_free = 2131231750;

  public static int premium_promotion_business = 2131231751;

  public static int premium_promotion_file_attachment = 2131231752;

  public static int premium_promotion_illust = 2131231753;

  public static int premium_promotion_illust_business = 2131231754;

  public static int premium_promotion_priority_pin = 2131231755;

  public static int premium_promotion_vertical = 2131231756;

  /**
   * Each discovery tab has a plain field and an _off field, and the _off value is one higher. The
   * pairs are followed at 2131231758 and 2131231759, music at 2131231760 and 2131231761, and sales
   * at 2131231762 and 2131231763. This is the reverse of the menu icons above, where the off state
   * holds the lower value.
   */
  public static int pubcal_discovery_tab_followed = 2131231758;

  public static int pubcal_discovery_tab_followed_off = 2131231759;

  public static int pubcal_discovery_tab_music = 2131231760;

  public static int pubcal_discovery_tab_music_off = 2131231761;

  public static int pubcal_discovery_tab_sales = 2131231762;

  public static int pubcal_discovery_tab_sales_off = 2131231763;

  public static int public_calendar_banner_bg = 2131231764;

  /**
   * The four daily banner types take 2131231765 through 2131231768, so type n equals 2131231764
   * plus n for n from 1 to 4. For example, type 3 gives 2131231767. The formula leaves the set at
   * both ends: n of 0 gives 2131231764, which is public_calendar_banner_bg, and n of 5 gives
   * 2131231769, which is public_calendar_discovery.
   */
  public static int public_calendar_daily_banner_type_1 = 2131231765;

  public static int public_calendar_daily_banner_type_2 = 2131231766;

  public static int public_calendar_daily_banner_type_3 = 2131231767;

  public static int public_calendar_daily_banner_type_4 = 2131231768;

  public static int public_calendar_discovery = 2131231769;

  public static int public_calendar_global_menu_onboarding_banner = 2131231770;

  public static int public_calendar_list_new_badge = 2131231772;

  public static int public_calendar_usages = 2131231774;

  public static int public_calendar_warning_banner_logo = 2131231775;

  public static int public_calendar_widget_error = 2131231776;

  public static int public_calendar_widget_open_app = 2131231777;

  public static int public_calendar_widget_sound = 2131231778;

  public static int public_event_image_item_number_bg = 2131231779;

  public static int public_event_image_selected_stroke = 2131231780;

  public static int public_event_list_item_bg = 2131231781;

  public static int public_event_ogp_shadow = 2131231782;

  /**
   * The publish button has three entries in a row: the base at 2131231783, disabled at 2131231784
   * and enabled at 2131231785. They are separate values, so a view that switches between enabled
   * and disabled must be given the matching field each time.
   */
  public static int public_event_publish_btn_bg = 2131231783;

  public static int public_event_publish_btn_bg_disabled = 2131231784;

  public static int public_event_publish_btn_bg_enabled = 2131231785;

  /**
   * The purpose_type_ fields fill 22 consecutive values, 2131231786 through 2131231807, covering
   * 11 purposes with an asia and a diversity entry each. In every pair the asia value is even and
   * the diversity value is the next odd number. For example, family_asia is 2131231788 and
   * family_diversity is 2131231789.
   */
  public static int purpose_type_circle_asia = 2131231786;

  public static int purpose_type_circle_diversity = 2131231787;

  public static int purpose_type_family_asia = 2131231788;

  public static int purpose_type_family_diversity = 2131231789;

  public static int purpose_type_friend_asia = 2131231790;

  public static int purpose_type_friend_diversity = 2131231791;

  public static int purpose_type_hobby_asia = 2131231792;

  public static int purpose_type_hobby_diversity = 2131231793;

  public static int purpose_type_lesson_asia = 2131231794;

  public static int purpose_type_lesson_diversity = 2131231795;

  public static int purpose_type_lover_asia = 2131231796;

  public static int purpose_type_lover_diversity = 2131231797;

  public static int purpose_type_other_asia = 2131231798;

  public static int purpose_type_other_diversity = 2131231799;

  public static int purpose_type_private_asia = 2131231800;

  public static int purpose_type_private_diversity = 2131231801;

  public static int purpose_type_school_event_asia = 2131231802;

  public static int purpose_type_school_event_diversity = 2131231803;

  public static int purpose_type_work_asia = 2131231804;

  public static int purpose_type_work_diversity = 2131231805;

  public static int purpose_type_work_schedule_asia = 2131231806;

  public static int purpose_type_work_schedule_diversity = 2131231807;

  public static int rakuten_onboarding_a = 2131231813;

  public static int rakuten_onboarding_b = 2131231814;

  public static int rakuten_onboarding_c = 2131231815;

  public static int rakuten_onboarding_d = 2131231816;

  public static int reaction_picker_bg = 2131231818;

  public static int reaction_picker_shadow_bg = 2131231819;

  /**
   * The eight recommend_attach_ fields take 2131231820 through 2131231827 in name order, and
   * recommend_placeholder follows at 2131231828. Any loop over the attach set by value therefore
   * has to stop before 2131231828.
   */
  public static int recommend_attach_coupon = 2131231820;

  public static int recommend_attach_family = 2131231821;

  public static int recommend_attach_home = 2131231822;

  public static int recommend_attach_luggage = 2131231823;

  public static int recommend_attach_money = 2131231824;

  public static int recommend_attach_onsen = 2131231825;

  public static int recommend_attach_ticket = 2131231826;

  public static int recommend_attach_yen = 2131231827;

  public static int recommend_placeholder = 2131231828;

  public static int rect_shimmer = 2131231829;

  public static int recur_selection_view_bg = 2131231830;

  public static int retry = 2131231831;

  public static int retry_badge = 2131231832;

  public static int review_banner = 2131231833;

  public static int review_few_hearts = 2131231834;

  public static int round_rect_bottom_fill_white_16dp = 2131231835;

  public static int round_rect_dash_lighter_12dp = 2131231836;

  public static int round_rect_fill_light_8dp = 2131231837;

  public static int round_rect_fill_white_16dp = 2131231838;

  public static int round_rect_left_tooltip_4dp = 2131231839;

  public static int round_rect_right_tooltip_4dp = 2131231840;

  public static int round_rect_solid_2dp = 2131231841;

  public static int round_rect_solid_4dp = 2131231842;

  public static int round_rect_solid_black_8dp = 2131231843;

  public static int round_rect_solid_black_a40_20dp = 2131231844;

  public static int round_rect_solid_gray_20dp = 2131231845;

  public static int round_rect_solid_light_middle_8dp = 2131231847;

  public static int round_rect_solid_lighter = 2131231848;

  public static int round_rect_solid_time_tree = 2131231849;

  public static int round_rect_solid_white_24dp = 2131231850;

  public static int round_rect_solid_white_4dp = 2131231851;

  public static int round_rect_solid_white_8dp = 2131231852;

  public static int round_rect_surface_8dp_with_border = 2131231853;

  public static int round_rect_tooltip = 2131231854;

  public static int round_rect_tooltip_4dp = 2131231855;

  public static int round_rect_with_border = 2131231856;

  public static int rounded_border_content_box = 2131231857;

  public static int rounded_corner_button_bg = 2131231858;

  public static int rounded_corner_error_background = 2131231859;

  public static int rounded_corner_rect = 2131231860;

  /**
   * The seven selection view backgrounds run from 2131231865 to 2131231871 in name order: center,
   * left, left_bottom, left_top, right, right_bottom, right_top. The two switch tab backgrounds
   * follow at 2131231872 and 2131231873. Positions are named, not computed, so callers choose them
   * through the field names.
   */
  public static int selection_view_bg_center = 2131231865;

  public static int selection_view_bg_left = 2131231866;

  public static int selection_view_bg_left_bottom = 2131231867;

  public static int selection_view_bg_left_top = 2131231868;

  public static int selection_view_bg_right = 2131231869;

  public static int selection_view_bg_right_bottom = 2131231870;

  public static int selection_view_bg_right_top = 2131231871;

  public static int selection_view_switch_tab_bg_left = 2131231872;

  public static int selection_view_switch_tab_bg_right = 2131231873;

  public static int selector_round_rect_solid_green = 2131231874;

  public static int shimmer_billing_item = 2131231875;

  public static int splash_logo = 2131231877;

  public static int splash_logo_bg = 2131231878;

  public static int tab_indicator = 2131231882;

  public static int tab_indicator_bg = 2131231883;

  /**
   * The dark and light border-top fields are adjacent, dark at 2131231885 and light at 2131231886.
   * They share nothing with border_top at 2131231002, which holds a separate value.
   */
  public static int theme_dark_border_top = 2131231885;

  public static int theme_light_border_top = 2131231886;

  public static int timetree_ads_logo = 2131231887;

  public static int tokubai_calendar_list_empty_text = 2131231889;

  public static int tokubai_location_permission_dialog = 2131231890;

  public static int tooltip_arrow = 2131231891;

  public static int top_shadow = 2131231894;

  public static int transparent = 2131231895;

  /**
   * type_family is 2131231989, which is 94 above transparent at 2131231895. It is one of the
   * larger jumps in the table, and no field here holds any of the 93 values in between.
   */
  public static int type_family = 2131231989;

  public static int type_local = 2131231990;

  public static int usages_banner = 2131231991;

  /**
   * user_avatar_1 to user_avatar_3 take 2131231992 through 2131231994. The female set follows at
   * 2131231995 through 2131231997, and the male set at 2131231998 through 2131232000. The gender
   * sets number from 01 to 03 while the avatar set numbers from 1 to 3, so building names from a
   * counter needs a different format for each set.
   */
  public static int user_avatar_1 = 2131231992;

  public static int user_avatar_2 = 2131231993;

  public static int user_avatar_3 = 2131231994;

  public static int user_female_01 = 2131231995;

  public static int user_female_02 = 2131231996;

  public static int user_female_03 = 2131231997;

  public static int user_male_01 = 2131231998;

  public static int user_male_02 = 2131231999;

  public static int user_male_03 = 2131232000;

  /**
   * visibility_filled is 2131232002, so 2131232001 is unused between user_male_03 and this field.
   */
  public static int visibility_filled = 2131232002;

  public static int warning_of_account_required = 2131232003;

  public static int warning_of_official_calendar_creation = 2131232004;

  public static int white_cursor = 2131232005;

  public static int widget_arrow_down = 2131232006;

  public static int widget_arrow_up = 2131232007;

  public static int widget_background = 2131232008;

  public static int widget_background_black = 2131232009;

  public static int widget_background_white = 2131232010;

  /**
   * The nine widget_black_ fields fill 2131232011 through 2131232019. Each widget_white_ field
   * below is exactly 64 higher than the black field with the same suffix. For example,
   * create_event goes from 2131232011 to 2131232075, and today_selected goes from 2131232019 to
   * 2131232083.
   */
  public static int widget_black_create_event = 2131232011;

  public static int widget_black_day_selected = 2131232012;

  public static int widget_black_event_only_preview = 2131232013;

  public static int widget_black_next = 2131232014;

  public static int widget_black_no_profile = 2131232015;

  public static int widget_black_prev = 2131232016;

  public static int widget_black_preview = 2131232017;

  public static int widget_black_today = 2131232018;

  public static int widget_black_today_selected = 2131232019;

  /**
   * The 27 widget_circle_ colors fill 2131232020 through 2131232046 without holes, in name order
   * from black to white. The matching widget_round_rect_ color is 29 higher. For example,
   * circle_black at 2131232020 pairs with round_rect_black at 2131232049, and circle_violet at
   * 2131232045 pairs with round_rect_violet at 2131232074.
   */
  public static int widget_circle_black = 2131232020;

  public static int widget_circle_blue = 2131232021;

  public static int widget_circle_brown = 2131232022;

  public static int widget_circle_cyan = 2131232023;

  public static int widget_circle_default = 2131232024;

  public static int widget_circle_green = 2131232025;

  public static int widget_circle_material_amber = 2131232026;

  public static int widget_circle_material_blue = 2131232027;

  public static int widget_circle_material_cyan = 2131232028;

  public static int widget_circle_material_dark_gray = 2131232029;

  public static int widget_circle_material_deep_orange = 2131232030;

  public static int widget_circle_material_deep_purple = 2131232031;

  public static int widget_circle_material_green = 2131232032;

  public static int widget_circle_material_indigo = 2131232033;

  public static int widget_circle_material_light_blue = 2131232034;

  public static int widget_circle_material_light_green = 2131232035;

  public static int widget_circle_material_lime = 2131232036;

  public static int widget_circle_material_orange = 2131232037;

  public static int widget_circle_material_pink = 2131232038;

  public static int widget_circle_material_purple = 2131232039;

  public static int widget_circle_material_yellow = 2131232040;

  public static int widget_circle_orange = 2131232041;

  public static int widget_circle_pink = 2131232042;

  public static int widget_circle_red = 2131232043;

  public static int widget_circle_rose = 2131232044;

  public static int widget_circle_violet = 2131232045;

  /**
   * widget_circle_white at 2131232046 has no round_rect partner. Adding 29 gives 2131232075, which
   * is widget_white_create_event, not a round rectangle.
   */
  public static int widget_circle_white = 2131232046;

  public static int widget_image_cover_gradation = 2131232047;

  public static int widget_monthly_preview = 2131232048;

  /**
   * The 26 widget_round_rect_ colors fill 2131232049 through 2131232074. This is one fewer than
   * the circle set, because there is no white entry. The values 2131232047 and 2131232048 in front
   * of them belong to widget_image_cover_gradation and widget_monthly_preview.
   */
  public static int widget_round_rect_black = 2131232049;

  public static int widget_round_rect_blue = 2131232050;

  public static int widget_round_rect_brown = 2131232051;

  public static int widget_round_rect_cyan = 2131232052;

  public static int widget_round_rect_default = 2131232053;

  public static int widget_round_rect_green = 2131232054;

  public static int widget_round_rect_material_amber = 2131232055;

  public static int widget_round_rect_material_blue = 2131232056;

  public static int widget_round_rect_material_cyan = 2131232057;

  public static int widget_round_rect_material_dark_gray = 2131232058;

  public static int widget_round_rect_material_deep_orange = 2131232059;

  public static int widget_round_rect_material_deep_purple = 2131232060;

  public static int widget_round_rect_material_green = 2131232061;

  public static int widget_round_rect_material_indigo = 2131232062;

  public static int widget_round_rect_material_light_blue = 2131232063;

  public static int widget_round_rect_material_light_green = 2131232064;

  public static int widget_round_rect_material_lime = 2131232065;

  public static int widget_round_rect_material_orange = 2131232066;

  public static int widget_round_rect_material_pink = 2131232067;

  public static int widget_round_rect_material_purple = 2131232068;

  public static int widget_round_rect_material_yellow = 2131232069;

  public static int widget_round_rect_orange = 2131232070;

  public static int widget_round_rect_pink = 2131232071;

  public static int widget_round_rect_red = 2131232072;

  public static int widget_round_rect_rose = 2131232073;

  public static int widget_round_rect_violet = 2131232074;

  /**
   * The widget_white_ set mirrors the black set suffix for suffix and sits 64 above it. Each of
   * the nine pairs has to be kept in step by name when a variant is added to one colour, because
   * nothing here ties the two sets together.
   */
  public static int widget_white_create_event = 2131232075;

  public static int widget_white_day_selected = 2131232076;

  public static int widget_white_event_only_preview = 2131232077;

  public static int widget_white_next = 2131232078;

  public static int widget_white_no_profile = 2131232079;

  public static int widget_white_prev = 2131232080;

  public static int widget_white_preview = 2131232081;

  public static int widget_white_today = 2131232082;

  /**
   * Highest value in the table, 2131232083. It is 16251564 below the int maximum of 2147483647, so
   * adding any offset larger than that to this value would wrap around to a negative int.
   */
  public static int widget_white_today_selected = 2131232083;
}
