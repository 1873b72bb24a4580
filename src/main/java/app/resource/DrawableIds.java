/*
 * Maps 548 names to distinct int values through public static fields of one final class, with no
 * methods and no logic, so other code can only read or assign these fields by name. Every value is
 * set by its field initializer when the class is first initialized, and the first access to any
 * field triggers that, so no setup call or call order is needed. The fields are not final, so none
 * is a compile-time constant: each read goes to the field at run time, and none can be a switch
 * case label. Values rise strictly from top to bottom, in runs of consecutive numbers separated by
 * gaps.
 */
package app.resource;

/**
 * Final, so no subclass can add or hide fields. No constructor is declared, so Java supplies a
 * public no-argument one and an instance can be made, but every member is static and an instance
 * carries no data of its own. Because the fields are static and not final, all code in the same
 * class loader shares one copy of each. An assignment anywhere changes the value for every reader,
 * and since none is volatile, a write in one thread is not guaranteed to be seen by another
 * without synchronization.
 */
public final class DrawableIds {

    /**
     * Holds the smallest value in the table, 2131230903; the last field holds the largest,
     * 2131232183. While the fields keep their initial values, the 548 values fall inside a span of
     * 1281 possible ints, so any int outside that range matches none of them. All are positive and
     * well below Integer.MAX_VALUE (2147483647), so 0 or a negative number used as a "none" marker
     * never equals one of them.
     */
    public static int action_button_background = 2131230903;
    public static int ad_cta_black_bg = 2131230904;
    public static int ad_round_rect_6dp_shimmer = 2131230905;
    public static int ad_text_shimmer = 2131230906;
    public static int ad_video_close_button_background = 2131230907;
    public static int ad_video_progress_bar = 2131230908;
    /**
     * Starts three consecutive values, 2131230912 to 2131230914, four above the previous field's
     * 2131230908. Because values skip like this across the table, no field can be reached from
     * another by adding a fixed step, except inside a consecutive run.
     */
    public static int agenda_item_bottom_corner_marker = 2131230912;
    public static int agenda_item_marker = 2131230913;
    public static int agenda_item_top_corner_marker = 2131230914;
    /**
     * Jumps to 2131230963, 49 above the previous field, and the next two fields jump again, by 1
     * and then by 85.
     */
    public static int appicon_noimage = 2131230963;
    public static int apple_logo = 2131230964;
    public static int appwidget_setting_check_background = 2131231049;
    /**
     * Starts six fields in three numbered pairs, with consecutive values 2131231052 to 2131231057,
     * so within each pair the second value is the first plus one. The same layout repeats for the
     * three global-numbered pairs at 2131231334 to 2131231339.
     */
    public static int asia1_miho = 2131231052;
    public static int asia1_takuya = 2131231053;
    public static int asia2_mela = 2131231054;
    public static int asia2_satoshi = 2131231055;
    public static int asia3_erika = 2131231056;
    public static int asia3_steve = 2131231057;
    public static int background_public_calendar_banner = 2131231065;
    public static int banner_bg = 2131231067;
    public static int banner_bottom_bg = 2131231068;
    public static int banner_connected_public_calendar_list = 2131231069;
    public static int banner_list_indicator_selector = 2131231070;
    /**
     * Base, base-variant and contents fields for the dialog background are consecutive, 2131231071
     * to 2131231073. The names sort "_bg" before "_bg_base" because a shorter prefix sorts first.
     */
    public static int base_dialog_bg = 2131231071;
    public static int base_dialog_bg_base = 2131231072;
    public static int base_dialog_contents_bg = 2131231073;
    public static int birthday_icon = 2131231089;
    /**
     * Begins a run of nine border fields with consecutive values 2131231090 to 2131231098, listed
     * in name order, so top variants follow bottom variants.
     */
    public static int border_bottom = 2131231090;
    public static int border_bottom_lightgray = 2131231091;
    public static int border_content_box = 2131231092;
    public static int border_round_rect_12dp = 2131231093;
    public static int border_round_rect_16dp = 2131231094;
    public static int border_top = 2131231095;
    public static int border_top_bottom_fill_white = 2131231096;
    public static int border_top_fill_white = 2131231097;
    public static int border_top_surface_selectable = 2131231098;
    public static int bottom_sheet_handle = 2131231100;
    /**
     * Six button_background fields take 2131231109 to 2131231114, and the next field continues the
     * run at 2131231115 despite its different prefix. Runs follow name order, not name prefixes.
     */
    public static int button_background_border_bottom_fill_white = 2131231109;
    public static int button_background_border_top_bottom_fill_white = 2131231110;
    public static int button_background_border_top_fill_white = 2131231111;
    public static int button_background_light_radius_8dp = 2131231112;
    public static int button_background_oval_fill_light = 2131231113;
    public static int button_background_round_rect_bottom_fill_white_16dp = 2131231114;
    public static int button_round_rect_8dp_fill_white = 2131231115;
    public static int cal_recommend = 2131231116;
    public static int calendar_cover_placeholder = 2131231117;
    /**
     * Four fields that share the detail-menu-button stem hold consecutive values 2131231118 to
     * 2131231121, in the order bg, icon, sub_icon, text.
     */
    public static int calendar_detail_menu_button_bg = 2131231118;
    public static int calendar_detail_menu_button_icon = 2131231119;
    public static int calendar_detail_menu_button_sub_icon = 2131231120;
    public static int calendar_detail_menu_button_text = 2131231121;
    public static int calendar_dot_indicator = 2131231122;
    /**
     * The public and shared dialog item fields differ by exactly one (2131231123 and 2131231124),
     * public first because the names sort that way.
     */
    public static int calendar_type_select_dialog_item_public = 2131231123;
    public static int calendar_type_select_dialog_item_shared = 2131231124;
    /**
     * Eight circle_ fields take consecutive values 2131231134 to 2131231141. The next field,
     * 2131231145, starts after a gap of three.
     */
    public static int circle_border_round_button_white = 2131231134;
    public static int circle_color_picker = 2131231135;
    public static int circle_fill_white_border_ligher = 2131231136;
    public static int circle_image_profile_bg = 2131231137;
    public static int circle_new_badge = 2131231138;
    public static int circle_new_badge_border_color_surface = 2131231139;
    public static int circle_round_icon_button = 2131231140;
    public static int circle_round_icon_button_light = 2131231141;
    /**
     * The color_ fields do not form one run: values go 2131231145, then 2131231149 to 2131231151,
     * 2131231153, 2131231156 to 2131231160, 2131231162 and 2131231163. A color_ field cannot be
     * found from its neighbour by adding one.
     */
    public static int color_on_surface_a20_top_radius_20dp = 2131231145;
    public static int color_selector_circle = 2131231149;
    public static int color_selector_radio_button_dot = 2131231150;
    public static int color_selector_radio_button_ring = 2131231151;
    public static int color_surface_bottom_shadow = 2131231153;
    public static int color_surface_light_radius_20dp = 2131231156;
    public static int color_surface_light_radius_8dp = 2131231157;
    public static int color_surface_radius_12dp = 2131231158;
    public static int color_surface_radius_24dp = 2131231159;
    public static int color_surface_radius_4dp = 2131231160;
    public static int color_surface_topbottom_shadow = 2131231162;
    public static int color_surface_withborder_radius_16dp = 2131231163;
    public static int comment_bubble_view_fill_bg = 2131231186;
    public static int comment_bubble_view_fill_top_bg = 2131231187;
    public static int connect_banner = 2131231209;
    public static int copy_button_border = 2131231211;
    public static int daily_guide_background = 2131231215;
    public static int day_view_background = 2131231216;
    /**
     * Three diagnose_usage fields are consecutive, 2131231230 to 2131231232. The animated logo
     * comes first because "anim" sorts before "logo".
     */
    public static int diagnose_usage_anim_logo = 2131231230;
    public static int diagnose_usage_logo_1 = 2131231231;
    public static int diagnose_usage_logo_2 = 2131231232;
    public static int dialog_button_background = 2131231233;
    public static int divider_detail_menu = 2131231234;
    public static int divider_grid_image_view = 2131231235;
    public static int divider_preferences_child = 2131231236;
    /**
     * Name order puts dotted_line (2131231239) between the inner and outer circle fields
     * (2131231238 and 2131231240), so the two circle variants are not adjacent in value.
     */
    public static int dotted_inner_circle = 2131231238;
    public static int dotted_line = 2131231239;
    public static int dotted_outer_circle = 2131231240;
    public static int editable_check_list_swipe_background = 2131231241;
    public static int empty_box = 2131231242;
    /**
     * The plain and 12dp error badges are consecutive, 2131231244 and 2131231245, with the sized
     * variant directly after the plain one. The new_badge group further down uses the same layout.
     */
    public static int error_badge = 2131231244;
    public static int error_badge_12dp = 2131231245;
    public static int event_feedback_default_background = 2131231247;
    public static int event_feedback_selected_background = 2131231248;
    /**
     * Jumps to 2131231328, 80 above the previous field's 2131231248, one of the wider gaps in the
     * table.
     */
    public static int fill_circle_white = 2131231328;
    public static int global1_james = 2131231334;
    public static int global1_luna = 2131231335;
    public static int global2_lucas = 2131231336;
    public static int global2_mia = 2131231337;
    public static int global3_ethan = 2131231338;
    public static int global3_olivia = 2131231339;
    public static int global_menu_view_pager_indicator_bkg = 2131231340;
    public static int gradient_black_to_transparent_vertical = 2131231343;
    public static int guide_ta = 2131231344;
    public static int guide_ta_top = 2131231345;
    /**
     * The alone set has three numbered steps, 2131231346 to 2131231348. The with_someone set has
     * steps 1 and 2 at 2131231350 and 2131231351, and its third step exists only as two suffixed
     * fields, _en at 2131231352 and _ja at 2131231353, with no plain third-step field. Selecting
     * by step number alone therefore finds no single field for the third with_someone step.
     */
    public static int guide_tour_alone1 = 2131231346;
    public static int guide_tour_alone2 = 2131231347;
    public static int guide_tour_alone3 = 2131231348;
    public static int guide_tour_entry = 2131231349;
    public static int guide_tour_with_someone1 = 2131231350;
    public static int guide_tour_with_someone2 = 2131231351;
    public static int guide_tour_with_someone3_en = 2131231352;
    public static int guide_tour_with_someone3_ja = 2131231353;
    /**
     * Begins the ic_ block, which runs to the line holding 2131231622: 175 fields spread over 268
     * possible values, so gaps are common. For example, this field's 2131231355 is followed by
     * 2131231357.
     */
    public static int ic_add = 2131231355;
    public static int ic_add_image = 2131231357;
    public static int ic_allday = 2131231359;
    public static int ic_analytics = 2131231361;
    public static int ic_answer = 2131231362;
    public static int ic_app_settings = 2131231363;
    public static int ic_app_settings_alt = 2131231364;
    public static int ic_apple_logo = 2131231365;
    public static int ic_apple_logo_white = 2131231366;
    public static int ic_arrow_date = 2131231369;
    public static int ic_arrow_down = 2131231370;
    public static int ic_arrow_drop_down = 2131231372;
    public static int ic_attend = 2131231373;
    public static int ic_banner_sub_title = 2131231375;
    public static int ic_cal_export = 2131231378;
    public static int ic_cal_monthly = 2131231379;
    public static int ic_cal_temporary = 2131231380;
    public static int ic_calendar_detail = 2131231381;
    public static int ic_calendar_style = 2131231382;
    public static int ic_calendar_user_invite = 2131231383;
    public static int ic_camera = 2131231390;
    public static int ic_cancel = 2131231391;
    public static int ic_chat_bubble_anchor = 2131231393;
    public static int ic_chat_retry = 2131231394;
    public static int ic_check_fat = 2131231395;
    /**
     * The check-mark field and its _off variant are consecutive, 2131231396 and 2131231397.
     */
    public static int ic_check_mark = 2131231396;
    public static int ic_check_mark_off = 2131231397;
    public static int ic_check_rounded = 2131231398;
    public static int ic_chevron_right = 2131231400;
    public static int ic_close_circle = 2131231405;
    public static int ic_close_circle_2 = 2131231406;
    public static int ic_close_fat = 2131231407;
    public static int ic_collapse_minus = 2131231408;
    public static int ic_copy_event = 2131231409;
    public static int ic_copy_multiple = 2131231410;
    public static int ic_create_event = 2131231411;
    public static int ic_date = 2131231412;
    public static int ic_delete_item = 2131231413;
    public static int ic_display_settings = 2131231414;
    public static int ic_done_all = 2131231416;
    public static int ic_done_one = 2131231417;
    public static int ic_double_arrow_up = 2131231418;
    public static int ic_empty = 2131231420;
    public static int ic_empty_image = 2131231421;
    public static int ic_error = 2131231422;
    public static int ic_error_circle = 2131231423;
    public static int ic_event_create_tutorial_complete = 2131231424;
    public static int ic_event_create_tutorial_start = 2131231425;
    public static int ic_evt_del = 2131231426;
    public static int ic_evt_edit = 2131231427;
    /**
     * The four expand_ fields are consecutive, 2131231430 to 2131231433, in the name order less,
     * more, plus, up.
     */
    public static int ic_expand_less = 2131231430;
    public static int ic_expand_more = 2131231431;
    public static int ic_expand_plus = 2131231432;
    public static int ic_expand_up = 2131231433;
    public static int ic_facebook = 2131231434;
    public static int ic_facebook_logo = 2131231435;
    public static int ic_facebook_logo_white = 2131231436;
    public static int ic_favorite = 2131231437;
    public static int ic_favorite_item = 2131231438;
    public static int ic_favorite_outline = 2131231439;
    public static int ic_favorite_small = 2131231440;
    public static int ic_feedback = 2131231441;
    public static int ic_file_attachment = 2131231442;
    public static int ic_file_attachment_warning = 2131231449;
    public static int ic_file_open = 2131231450;
    public static int ic_file_open_raw = 2131231451;
    public static int ic_fortune = 2131231453;
    public static int ic_fortune_telling_libra = 2131231454;
    public static int ic_gift = 2131231456;
    public static int ic_image = 2131231457;
    public static int ic_image_add = 2131231458;
    public static int ic_image_error = 2131231459;
    public static int ic_image_loading = 2131231460;
    public static int ic_image_news_error = 2131231461;
    public static int ic_info_circle = 2131231462;
    public static int ic_info_filled_circle = 2131231463;
    public static int ic_instagram_logo = 2131231464;
    public static int ic_invite_guide = 2131231465;
    public static int ic_item_edit = 2131231467;
    public static int ic_join = 2131231468;
    public static int ic_join_outlined = 2131231469;
    public static int ic_keyboard_hide = 2131231471;
    public static int ic_label = 2131231472;
    public static int ic_like = 2131231474;
    public static int ic_link = 2131231475;
    public static int ic_location = 2131231476;
    public static int ic_logo = 2131231477;
    public static int ic_logo_timetree = 2131231478;
    public static int ic_logo_wn = 2131231479;
    public static int ic_mail = 2131231483;
    public static int ic_man_head = 2131231484;
    public static int ic_memo_create = 2131231486;
    public static int ic_menu = 2131231487;
    /**
     * Holds 2131231507, 20 above the field before it (2131231487). This is the widest gap inside
     * the ic_ block, so the two menu-related fields are far apart in value even though their names
     * are adjacent.
     */
    public static int ic_menu_pin = 2131231507;
    public static int ic_message_read_status = 2131231517;
    public static int ic_monthly = 2131231518;
    public static int ic_more_horizontal = 2131231522;
    public static int ic_more_vertical = 2131231523;
    public static int ic_multi_calendar = 2131231528;
    public static int ic_new_text = 2131231529;
    public static int ic_no_activities = 2131231530;
    public static int ic_noimage = 2131231531;
    public static int ic_note = 2131231532;
    public static int ic_notice_on = 2131231534;
    public static int ic_palette = 2131231536;
    public static int ic_patrol = 2131231540;
    public static int ic_pc_no_image = 2131231541;
    public static int ic_people = 2131231542;
    public static int ic_person_filled_circle = 2131231543;
    public static int ic_pin = 2131231544;
    public static int ic_pinned = 2131231545;
    public static int ic_pipette = 2131231546;
    public static int ic_play_arrow = 2131231547;
    public static int ic_premium = 2131231548;
    /**
     * The premium icon and its _filled variant are consecutive, 2131231548 and 2131231549. The
     * smile pair below follows the same layout.
     */
    public static int ic_premium_filled = 2131231549;
    public static int ic_public_event_image = 2131231550;
    public static int ic_public_event_trash = 2131231551;
    public static int ic_question = 2131231552;
    public static int ic_quick_start = 2131231553;
    public static int ic_quote_close = 2131231554;
    public static int ic_quote_open = 2131231555;
    public static int ic_reaction = 2131231556;
    public static int ic_reminder = 2131231557;
    public static int ic_repeat = 2131231558;
    public static int ic_reset = 2131231559;
    public static int ic_retry = 2131231560;
    public static int ic_review = 2131231561;
    public static int ic_right_arrow = 2131231562;
    public static int ic_round_add = 2131231565;
    public static int ic_rounded_triangle_down = 2131231566;
    public static int ic_rounded_triangle_up = 2131231567;
    public static int ic_save = 2131231568;
    public static int ic_scroll_bottom = 2131231569;
    public static int ic_scroll_top = 2131231570;
    public static int ic_select_color = 2131231572;
    public static int ic_send_message = 2131231573;
    public static int ic_sending = 2131231574;
    public static int ic_set_cal = 2131231575;
    public static int ic_set_date = 2131231576;
    public static int ic_set_dday = 2131231577;
    public static int ic_setting_on = 2131231578;
    public static int ic_share = 2131231579;
    public static int ic_share_alt = 2131231580;
    public static int ic_sharecard_gradation = 2131231581;
    public static int ic_smile = 2131231582;
    public static int ic_smile_filled = 2131231583;
    /**
     * Seven ic_subscription_ fields are consecutive, 2131231586 to 2131231592.
     */
    public static int ic_subscription_about_file_attachment = 2131231586;
    public static int ic_subscription_about_vertical = 2131231587;
    public static int ic_subscription_error = 2131231588;
    public static int ic_subscription_error_update = 2131231589;
    public static int ic_subscription_feature_ad_block = 2131231590;
    public static int ic_subscription_feature_priority_support = 2131231591;
    public static int ic_subscription_priority_pin = 2131231592;
    public static int ic_support_on = 2131231593;
    public static int ic_talk = 2131231595;
    public static int ic_textinput_error = 2131231596;
    public static int ic_to_cal = 2131231597;
    public static int ic_today = 2131231598;
    public static int ic_trash = 2131231599;
    public static int ic_tt_vertical = 2131231600;
    public static int ic_tutorial_arrow = 2131231601;
    public static int ic_tutorial_finger = 2131231602;
    public static int ic_unfold_more = 2131231603;
    public static int ic_usage_diagnose = 2131231604;
    public static int ic_usage_guide = 2131231605;
    public static int ic_visibility_off = 2131231607;
    public static int ic_volume_off = 2131231614;
    public static int ic_volume_on = 2131231615;
    public static int ic_web_logo = 2131231616;
    /**
     * Five ic_widget_ fields take consecutive values 2131231617 to 2131231621, in the name order
     * create, next, prev, setting, start_app.
     */
    public static int ic_widget_create = 2131231617;
    public static int ic_widget_next = 2131231618;
    public static int ic_widget_prev = 2131231619;
    public static int ic_widget_setting = 2131231620;
    public static int ic_widget_start_app = 2131231621;
    public static int ic_woman_head = 2131231622;
    public static int icon_shadow_bg = 2131231625;
    public static int image_load_failed = 2131231626;
    public static int img_invite_recommend = 2131231627;
    public static int import_calendar_dot = 2131231629;
    public static int input_container_round_rect_bkg = 2131231633;
    public static int label_check_background = 2131231634;
    public static int label_color_dot = 2131231635;
    public static int label_marker = 2131231636;
    public static int line_divider = 2131231637;
    /**
     * Six main_street_ fields are consecutive, 2131231649 to 2131231654, with each comment
     * background directly followed by its _top_bg variant.
     */
    public static int main_street_bello_bottom_round_rect = 2131231649;
    public static int main_street_comment_bg = 2131231650;
    public static int main_street_comment_top_bg = 2131231651;
    public static int main_street_item_shadow_bg = 2131231652;
    public static int main_street_local_user_comment_bg = 2131231653;
    public static int main_street_local_user_comment_top_bg = 2131231654;
    public static int marker_shimmer = 2131231655;
    public static int ms_cal_bottom_less = 2131231667;
    /**
     * Holds 2131231706, 39 above the previous field's 2131231667.
     */
    public static int new_activity_popup_background = 2131231706;
    /**
     * Five new_badge fields are consecutive, 2131231707 to 2131231711, with the plain badge first
     * and the sized, dot and top-left variants after it in name order.
     */
    public static int new_badge = 2131231707;
    public static int new_badge_12dp = 2131231708;
    public static int new_badge_16dp = 2131231709;
    public static int new_badge_dot = 2131231710;
    public static int new_badge_top_left = 2131231711;
    public static int new_color_selector_circle = 2131231712;
    public static int new_noimage = 2131231713;
    public static int news_list_divider = 2131231714;
    public static int no_calendar_image_cover = 2131231715;
    public static int no_calendar_image_list_item = 2131231716;
    public static int no_pubcal_icon = 2131231718;
    public static int noimage = 2131231719;
    public static int not_found_image = 2131231720;
    /**
     * The notification-related fields are not one run: their values are 2131231721, 2131231722,
     * 2131231730, 2131231732, 2131231734 and 2131231738.
     */
    public static int noti_chat = 2131231721;
    public static int notification = 2131231722;
    public static int notification_ic_launcher = 2131231730;
    public static int notification_news = 2131231732;
    public static int notification_reminder = 2131231734;
    public static int notification_today = 2131231738;
    public static int oval_black = 2131231752;
    public static int oval_label_check = 2131231753;
    public static int oven_event_detail_bottom_shadow = 2131231754;
    /**
     * The default dot, selected dot and selector fields are consecutive, 2131231755 to 2131231757.
     * The selector sorts last because "selector" follows "dot_" in name order.
     */
    public static int pager_indicator_dot_default = 2131231755;
    public static int pager_indicator_dot_selected = 2131231756;
    public static int pager_indicator_selector = 2131231757;
    public static int pixel_bottom_less = 2131231758;
    public static int post_splash_background = 2131231762;
    public static int preferences_menu_background = 2131231764;
    public static int premium_dialog_background = 2131231765;
    /**
     * Eight premium_ fields take consecutive values 2131231766 to 2131231773, and the value run
     * continues straight into the daily banner fields below.
     */
    public static int premium_feature_file_attachment_for_business = 2131231766;
    public static int premium_promotion_ads_free = 2131231767;
    public static int premium_promotion_business = 2131231768;
    public static int premium_promotion_file_attachment = 2131231769;
    public static int premium_promotion_illust = 2131231770;
    public static int premium_promotion_illust_business = 2131231771;
    public static int premium_promotion_priority_pin = 2131231772;
    public static int premium_promotion_vertical = 2131231773;
    /**
     * The four daily banner fields follow type_n = 2131231773 + n, so type_1 is 2131231774 and
     * type_3 is 2131231776. n runs only from 1 to 4, and no type_0 or type_5 field exists.
     */
    public static int public_calendar_daily_banner_type_1 = 2131231774;
    public static int public_calendar_daily_banner_type_2 = 2131231775;
    public static int public_calendar_daily_banner_type_3 = 2131231776;
    public static int public_calendar_daily_banner_type_4 = 2131231777;
    public static int public_calendar_icon_shadow = 2131231778;
    public static int public_calendar_list_new_badge = 2131231779;
    /**
     * The three dummy icon fields follow icon_n = 2131231779 + n, so icon_2 is 2131231781. The
     * tutorial page field directly after them takes 2131231783.
     */
    public static int public_calendar_tutorial_dummy_icon_1 = 2131231780;
    public static int public_calendar_tutorial_dummy_icon_2 = 2131231781;
    public static int public_calendar_tutorial_dummy_icon_3 = 2131231782;
    public static int public_calendar_tutorial_page_1 = 2131231783;
    public static int public_event_image_item_number_bg = 2131231784;
    public static int public_event_image_selected_stroke = 2131231785;
    public static int public_event_list_item_bg = 2131231786;
    public static int public_event_ogp_shadow = 2131231787;
    /**
     * The publish button background comes as a base, _disabled and _enabled triple at 2131231788
     * to 2131231790, in that order. The round color button fields at 2131231838 to 2131231840 use
     * the same triple layout.
     */
    public static int public_event_publish_btn_bg = 2131231788;
    public static int public_event_publish_btn_bg_disabled = 2131231789;
    public static int public_event_publish_btn_bg_enabled = 2131231790;
    /**
     * Begins 22 purpose_type_ fields, 11 kinds each with an _asia and a _diversity variant,
     * consecutive from 2131231791 to 2131231812. With kinds numbered k = 0 to 10 in name order,
     * the _asia value is 2131231791 + 2k and the _diversity value is one more. For example, work
     * is k = 9, giving 2131231809 and 2131231810.
     */
    public static int purpose_type_circle_asia = 2131231791;
    public static int purpose_type_circle_diversity = 2131231792;
    public static int purpose_type_family_asia = 2131231793;
    public static int purpose_type_family_diversity = 2131231794;
    public static int purpose_type_friend_asia = 2131231795;
    public static int purpose_type_friend_diversity = 2131231796;
    public static int purpose_type_hobby_asia = 2131231797;
    public static int purpose_type_hobby_diversity = 2131231798;
    public static int purpose_type_lesson_asia = 2131231799;
    public static int purpose_type_lesson_diversity = 2131231800;
    public static int purpose_type_lover_asia = 2131231801;
    public static int purpose_type_lover_diversity = 2131231802;
    public static int purpose_type_other_asia = 2131231803;
    public static int purpose_type_other_diversity = 2131231804;
    public static int purpose_type_private_asia = 2131231805;
    public static int purpose_type_private_diversity = 2131231806;
    public static int purpose_type_school_event_asia = 2131231807;
    public static int purpose_type_school_event_diversity = 2131231808;
    public static int purpose_type_work_asia = 2131231809;
    public static int purpose_type_work_diversity = 2131231810;
    public static int purpose_type_work_schedule_asia = 2131231811;
    public static int purpose_type_work_schedule_diversity = 2131231812;
    /**
     * The picker background (2131231817) and its shadow variant (2131231819) are two apart,
     * because 2131231818 is unused here.
     */
    public static int reaction_picker_bg = 2131231817;
    public static int reaction_picker_shadow_bg = 2131231819;
    /**
     * Eight recommend_attach_ fields are consecutive, 2131231820 to 2131231827.
     * recommend_placeholder follows at 2131231828, so a placeholder check cannot tell the groups
     * apart by the range alone unless the upper bound excludes 2131231828.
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
    public static int review = 2131231833;
    public static int review_banner = 2131231834;
    public static int review_few_hearts = 2131231835;
    public static int ripple_round_rect_solid_white = 2131231836;
    public static int ripple_round_rect_solid_white_24dp = 2131231837;
    public static int round_color_button_bg_base = 2131231838;
    public static int round_color_button_bg_base_disabled = 2131231839;
    public static int round_color_button_bg_base_enabled = 2131231840;
    public static int round_icon_button_bg = 2131231841;
    /**
     * The round_rect_ fields run from 2131231842 to 2131231863 but skip 2131231853, between the
     * gray 20dp field (2131231852) and the light middle 8dp field (2131231854).
     */
    public static int round_rect_bottom_fill_white_16dp = 2131231842;
    public static int round_rect_dash_lighter_12dp = 2131231843;
    public static int round_rect_fill_light_8dp = 2131231844;
    public static int round_rect_fill_white_16dp = 2131231845;
    public static int round_rect_left_tooltip_4dp = 2131231846;
    public static int round_rect_right_tooltip_4dp = 2131231847;
    public static int round_rect_solid_2dp = 2131231848;
    public static int round_rect_solid_4dp = 2131231849;
    public static int round_rect_solid_black_8dp = 2131231850;
    public static int round_rect_solid_black_a40_20dp = 2131231851;
    public static int round_rect_solid_gray_20dp = 2131231852;
    public static int round_rect_solid_light_middle_8dp = 2131231854;
    public static int round_rect_solid_lighter = 2131231855;
    public static int round_rect_solid_time_tree = 2131231856;
    /**
     * Sorts before the 4dp and 8dp fields because names compare character by character, and "2"
     * comes before "4", not by numeric size.
     */
    public static int round_rect_solid_white_24dp = 2131231857;
    public static int round_rect_solid_white_4dp = 2131231858;
    public static int round_rect_solid_white_8dp = 2131231859;
    public static int round_rect_surface_8dp_with_border = 2131231860;
    public static int round_rect_tooltip = 2131231861;
    public static int round_rect_tooltip_4dp = 2131231862;
    public static int round_rect_with_border = 2131231863;
    public static int rounded_border_content_box = 2131231864;
    public static int rounded_corner_button_bg = 2131231865;
    public static int rounded_corner_rect = 2131231866;
    /**
     * Seven selection_view_bg_ fields take consecutive values 2131231867 to 2131231873 in the name
     * order center, left, left_bottom, left_top, right, right_bottom, right_top. The two
     * switch-tab fields continue at 2131231874 and 2131231875.
     */
    public static int selection_view_bg_center = 2131231867;
    public static int selection_view_bg_left = 2131231868;
    public static int selection_view_bg_left_bottom = 2131231869;
    public static int selection_view_bg_left_top = 2131231870;
    public static int selection_view_bg_right = 2131231871;
    public static int selection_view_bg_right_bottom = 2131231872;
    public static int selection_view_bg_right_top = 2131231873;
    public static int selection_view_switch_tab_bg_left = 2131231874;
    public static int selection_view_switch_tab_bg_right = 2131231875;
    public static int selector_round_rect_solid_green = 2131231876;
    public static int share_card_sample = 2131231877;
    public static int shimmer_billing_item = 2131231878;
    public static int splash_logo = 2131231879;
    public static int splash_logo_bg = 2131231880;
    public static int suggest_image = 2131231883;
    public static int tab_indicator = 2131231884;
    public static int tab_indicator_bg = 2131231885;
    /**
     * The dark and light top-border fields are consecutive, 2131231887 and 2131231888, dark first.
     */
    public static int theme_dark_border_top = 2131231887;
    public static int theme_light_border_top = 2131231888;
    public static int timetree_ads_logo = 2131231890;
    public static int timetree_chat_guide_icon = 2131231891;
    public static int timetree_logo_60dp = 2131231892;
    public static int top_shadow = 2131231895;
    /**
     * Holds 2131231896, the last value before the widest gap in the table.
     */
    public static int transparent = 2131231896;
    /**
     * Holds 2131232090, 194 above the previous field's 2131231896, the largest jump between
     * neighbouring fields here. Every field from this line down holds a value above 2131232089.
     */
    public static int type_family = 2131232090;
    public static int type_local = 2131232091;
    /**
     * user_avatar_1 to _3 are 2131232092 to 2131232094, user_delete is 2131232095, user_female_01
     * to _03 are 2131232096 to 2131232098, and user_male_01 to _03 are 2131232099 to 2131232101.
     * Each male field is therefore its matching female field plus 3; for example, _02 gives
     * 2131232097 and 2131232100.
     */
    public static int user_avatar_1 = 2131232092;
    public static int user_avatar_2 = 2131232093;
    public static int user_avatar_3 = 2131232094;
    public static int user_delete = 2131232095;
    public static int user_female_01 = 2131232096;
    public static int user_female_02 = 2131232097;
    public static int user_female_03 = 2131232098;
    public static int user_male_01 = 2131232099;
    public static int user_male_02 = 2131232100;
    public static int user_male_03 = 2131232101;
    /**
     * Holds 2131232103, so 2131232102 is skipped between the last user field and this one.
     */
    public static int visibility_filled = 2131232103;
    public static int warning_of_account_required = 2131232104;
    public static int warning_of_official_calendar_creation = 2131232105;
    public static int white_cursor = 2131232106;
    /**
     * The two widget arrows (2131232107, 2131232108) and the three widget backgrounds (2131232109
     * to 2131232111) form one run, with the plain background before its black and white variants.
     */
    public static int widget_arrow_down = 2131232107;
    public static int widget_arrow_up = 2131232108;
    public static int widget_background = 2131232109;
    public static int widget_background_black = 2131232110;
    public static int widget_background_white = 2131232111;
    /**
     * Begins nine widget_black_ fields, 2131232112 to 2131232120. The widget_white_ fields further
     * down carry the same nine suffixes in the same order at 2131232175 to 2131232183. For any
     * suffix the white value is the black value plus 63; for example, next is 2131232115 in black
     * and 2131232178 in white.
     */
    public static int widget_black_create_event = 2131232112;
    public static int widget_black_day_selected = 2131232113;
    public static int widget_black_event_only_preview = 2131232114;
    public static int widget_black_next = 2131232115;
    public static int widget_black_no_profile = 2131232116;
    public static int widget_black_prev = 2131232117;
    public static int widget_black_preview = 2131232118;
    public static int widget_black_today = 2131232119;
    public static int widget_black_today_selected = 2131232120;
    /**
     * Begins 27 widget_circle_ fields with consecutive values 2131232121 to 2131232147: six plain
     * colours and default, fifteen material colours, then five more plain colours and white. The
     * colour suffixes appear in name order.
     */
    public static int widget_circle_black = 2131232121;
    public static int widget_circle_blue = 2131232122;
    public static int widget_circle_brown = 2131232123;
    public static int widget_circle_cyan = 2131232124;
    public static int widget_circle_default = 2131232125;
    public static int widget_circle_green = 2131232126;
    public static int widget_circle_material_amber = 2131232127;
    public static int widget_circle_material_blue = 2131232128;
    public static int widget_circle_material_cyan = 2131232129;
    public static int widget_circle_material_dark_gray = 2131232130;
    public static int widget_circle_material_deep_orange = 2131232131;
    public static int widget_circle_material_deep_purple = 2131232132;
    public static int widget_circle_material_green = 2131232133;
    public static int widget_circle_material_indigo = 2131232134;
    public static int widget_circle_material_light_blue = 2131232135;
    public static int widget_circle_material_light_green = 2131232136;
    public static int widget_circle_material_lime = 2131232137;
    public static int widget_circle_material_orange = 2131232138;
    public static int widget_circle_material_pink = 2131232139;
    public static int widget_circle_material_purple = 2131232140;
    public static int widget_circle_material_yellow = 2131232141;
    public static int widget_circle_orange = 2131232142;
    public static int widget_circle_pink = 2131232143;
    public static int widget_circle_red = 2131232144;
    public static int widget_circle_rose = 2131232145;
    public static int widget_circle_violet = 2131232146;
    public static int widget_circle_white = 2131232147;
    /**
     * Holds 2131232148, between the last circle value and the first round_rect value, so neither
     * colour run is contiguous with the other.
     */
    public static int widget_monthly_preview = 2131232148;
    /**
     * Begins 26 widget_round_rect_ fields, 2131232149 to 2131232174, with the same colour suffixes
     * as the circle run except that no white entry exists. For every shared suffix the round_rect
     * value is the circle value plus 28; for example, red is 2131232144 as a circle and 2131232172
     * as a round rect.
     */
    public static int widget_round_rect_black = 2131232149;
    public static int widget_round_rect_blue = 2131232150;
    public static int widget_round_rect_brown = 2131232151;
    public static int widget_round_rect_cyan = 2131232152;
    public static int widget_round_rect_default = 2131232153;
    public static int widget_round_rect_green = 2131232154;
    public static int widget_round_rect_material_amber = 2131232155;
    public static int widget_round_rect_material_blue = 2131232156;
    public static int widget_round_rect_material_cyan = 2131232157;
    public static int widget_round_rect_material_dark_gray = 2131232158;
    public static int widget_round_rect_material_deep_orange = 2131232159;
    public static int widget_round_rect_material_deep_purple = 2131232160;
    public static int widget_round_rect_material_green = 2131232161;
    public static int widget_round_rect_material_indigo = 2131232162;
    public static int widget_round_rect_material_light_blue = 2131232163;
    public static int widget_round_rect_material_light_green = 2131232164;
    public static int widget_round_rect_material_lime = 2131232165;
    public static int widget_round_rect_material_orange = 2131232166;
    public static int widget_round_rect_material_pink = 2131232167;
    public static int widget_round_rect_material_purple = 2131232168;
    public static int widget_round_rect_material_yellow = 2131232169;
    public static int widget_round_rect_orange = 2131232170;
    public static int widget_round_rect_pink = 2131232171;
    public static int widget_round_rect_red = 2131232172;
    public static int widget_round_rect_rose = 2131232173;
    public static int widget_round_rect_violet = 2131232174;
    /**
     * Begins the white mirror of the black widget run, 2131232175 to 2131232183, with the same
     * nine suffixes in the same order.
     */
    public static int widget_white_create_event = 2131232175;
    public static int widget_white_day_selected = 2131232176;
    public static int widget_white_event_only_preview = 2131232177;
    public static int widget_white_next = 2131232178;
    public static int widget_white_no_profile = 2131232179;
    public static int widget_white_prev = 2131232180;
    public static int widget_white_preview = 2131232181;
    public static int widget_white_today = 2131232182;
    /**
     * Holds the largest value in the table, 2131232183, which closes the white widget run.
     */
    public static int widget_white_today_selected = 2131232183;
}
