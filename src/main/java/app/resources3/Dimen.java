/*
 * Binds each name to an int through public static, non-final fields, with values ascending in the
 * alphabetical order of the names. The values are identifiers, not measurements: a suffix such as
 * 16dp is only text in the name, and icon_size_16dp holds 2131165514, not 16. Because the fields
 * are not constant expressions, callers read them at runtime and cannot use them as switch case
 * labels. Any reassignment made elsewhere is visible to every reader.
 */
package app.resources3;

/**
 * Final, so it cannot be subclassed. The implicit public constructor still exists, but an instance
 * adds nothing because every member is static.
 */
public final class Dimen {
    /**
     * Neighbours within a run differ by one, so actionbar_icon_width at 2131165265 is followed by
     * ad_media_height at 2131165266. Gaps between runs break that step: no field holds 2131165274
     * through 2131165284. So one field's value cannot be derived from another's by counting across
     * a gap.
     */
    public static int actionbar_icon_width = 2131165265;
    public static int ad_media_height = 2131165266;
    public static int ad_video_scale_margin = 2131165267;
    /**
     * The six agenda_item fields run without gaps from 2131165268 to 2131165273.
     */
    public static int agenda_item_attendee_image_border_width = 2131165268;
    public static int agenda_item_attendee_image_size = 2131165269;
    public static int agenda_item_event_at_text_size = 2131165270;
    public static int agenda_item_marker_radius = 2131165271;
    public static int agenda_item_marker_width = 2131165272;
    public static int agenda_item_time_container_width = 2131165273;
    /**
     * The nine attachment_view fields run from 2131165285 to 2131165293, picking up after the gap
     * that follows the agenda_item run.
     */
    public static int attachment_view_layout_height = 2131165285;
    public static int attachment_view_meta = 2131165286;
    public static int attachment_view_summary = 2131165287;
    public static int attachment_view_text_area_padding_horizontal = 2131165288;
    public static int attachment_view_text_area_padding_vertical = 2131165289;
    public static int attachment_view_text_line_space = 2131165290;
    public static int attachment_view_text_margin = 2131165291;
    public static int attachment_view_thumbnail_width = 2131165292;
    public static int attachment_view_title = 2131165293;
    /**
     * banner_height at 2131165295 skips 2131165294, one gap past attachment_view_title.
     */
    public static int banner_height = 2131165295;
    public static int banner_margin = 2131165296;
    public static int border_2dp = 2131165297;
    public static int border_default = 2131165298;
    public static int border_layout_inner_border_width = 2131165299;
    public static int border_layout_round_size = 2131165300;
    public static int border_normal = 2131165301;
    /**
     * button_radius at 2131165305 skips 2131165302 through 2131165304, which follow border_normal.
     */
    public static int button_radius = 2131165305;
    public static int calendar_select_icon_size = 2131165306;
    public static int calendar_select_tab_border_width = 2131165307;
    public static int calendar_select_tab_padding = 2131165308;
    /**
     * color_picker_oval_color_view_size at 2131165313 and the three color_selection_view fields,
     * 2131165314 to 2131165316, form one unbroken run.
     */
    public static int color_picker_oval_color_view_size = 2131165313;
    public static int color_selection_view_cell_height = 2131165314;
    public static int color_selection_view_cell_margin = 2131165315;
    public static int color_selection_view_cell_width = 2131165316;
    /**
     * The three comment fields take 2131165333 through 2131165335.
     */
    public static int comment_bubble_padding_horizontal = 2131165333;
    public static int comment_bubble_padding_vertical = 2131165334;
    public static int comment_list_margin_start = 2131165335;
    /**
     * The seven daily fields run from 2131165343 to 2131165349. The date_time_picker fields
     * continue with no gap, so daily_recommend_attach_height at 2131165349 is followed directly by
     * date_time_picker_am_pm at 2131165350.
     */
    public static int daily_event_recommend_item_height = 2131165343;
    public static int daily_item_height = 2131165344;
    public static int daily_no_event_height = 2131165345;
    public static int daily_public_event_column_header_content_height = 2131165346;
    public static int daily_public_event_column_header_height = 2131165347;
    public static int daily_public_event_show_all_height = 2131165348;
    public static int daily_recommend_attach_height = 2131165349;
    public static int date_time_picker_am_pm = 2131165350;
    public static int date_time_picker_four_digits = 2131165351;
    public static int date_time_picker_spinner_margin = 2131165352;
    public static int date_time_picker_text = 2131165353;
    public static int date_time_picker_two_digits = 2131165354;
    /**
     * The seven dialog fields run from 2131165408 to 2131165414.
     */
    public static int dialog_base_margin_top = 2131165408;
    public static int dialog_divider_padding = 2131165409;
    public static int dialog_margin = 2131165410;
    public static int dialog_radius = 2131165411;
    public static int dialog_title_text_size = 2131165412;
    public static int dialog_title_text_small_size = 2131165413;
    public static int dialog_width = 2131165414;
    /**
     * From elevation_6dp at 2131165417 to event_section_padding at 2131165430, fourteen fields
     * step by one, across several name prefixes.
     */
    public static int elevation_6dp = 2131165417;
    public static int empty_item_icon_size = 2131165418;
    public static int empty_item_text_size = 2131165419;
    public static int event_attendee_profile_image_size = 2131165420;
    public static int event_attendees_padding = 2131165421;
    public static int event_detail_scroll_view_comment_margin = 2131165422;
    public static int event_detail_scroll_view_fab_margin = 2131165423;
    public static int event_info_actionbar_margin = 2131165424;
    public static int event_info_label_icon_text = 2131165425;
    public static int event_info_label_text = 2131165426;
    public static int event_info_padding = 2131165427;
    public static int event_reorder_monthly_height = 2131165428;
    public static int event_reorder_weekly_height = 2131165429;
    public static int event_section_padding = 2131165430;
    /**
     * The three global fields take 2131165473 through 2131165475.
     */
    public static int global_calendar_image_height = 2131165473;
    public static int global_calendar_image_width = 2131165474;
    public static int global_menu_list_item_margin = 2131165475;
    /**
     * Values follow the character order of the names, not the size written in them. Because '8'
     * sorts after '2', icon_size_8dp (2131165517) comes after icon_size_28dp (2131165516).
     */
    public static int icon_size_11dp = 2131165513;
    public static int icon_size_16dp = 2131165514;
    public static int icon_size_18dp = 2131165515;
    public static int icon_size_28dp = 2131165516;
    public static int icon_size_8dp = 2131165517;
    /**
     * The icon_text run continues straight on from icon_size_8dp at 2131165517. The same text
     * ordering applies: icon_text_66dp is 2131165531, icon_text_8dp is 2131165532 and
     * icon_text_96dp is 2131165533, so the numeric suffixes do not rise with the values.
     */
    public static int icon_text_10dp = 2131165518;
    public static int icon_text_12dp = 2131165519;
    public static int icon_text_14dp = 2131165520;
    public static int icon_text_16dp = 2131165521;
    public static int icon_text_18dp = 2131165522;
    public static int icon_text_20dp = 2131165523;
    public static int icon_text_22dp = 2131165524;
    public static int icon_text_23dp = 2131165525;
    public static int icon_text_24dp = 2131165526;
    public static int icon_text_26dp = 2131165527;
    public static int icon_text_28dp = 2131165528;
    public static int icon_text_32dp = 2131165529;
    public static int icon_text_38dp = 2131165530;
    public static int icon_text_66dp = 2131165531;
    public static int icon_text_8dp = 2131165532;
    public static int icon_text_96dp = 2131165533;
    public static int icon_text_action_button = 2131165534;
    public static int icon_text_event_at = 2131165535;
    public static int icon_text_event_small = 2131165536;
    public static int icon_text_profile_author_crown = 2131165537;
    public static int icon_text_share_dialog_item = 2131165538;
    /**
     * The image_directory and intro fields run from 2131165539 to 2131165543. The label_tutorial
     * fields then resume at 2131165547, skipping three values.
     */
    public static int image_directory_list_item_sub_title = 2131165539;
    public static int image_directory_list_item_thumbnail_radius = 2131165540;
    public static int image_directory_list_item_title = 2131165541;
    public static int intro_profile_user_image_size = 2131165542;
    public static int intro_text_size = 2131165543;
    public static int label_tutorial_bottom_bubble_vertical_margin = 2131165547;
    public static int label_tutorial_device_frame_height = 2131165548;
    public static int label_tutorial_top_bubble_vertical_margin = 2131165549;
    /**
     * The main_street run starts at 2131165938, the widest jump in this class from the 2131165549
     * before it. By text order, main_street_2_weeks precedes main_street_3_weeks, which precedes
     * main_street_calendar_head.
     */
    public static int main_street_2_weeks_weekly_calendar_height = 2131165938;
    public static int main_street_3_weeks_weekly_calendar_height = 2131165939;
    public static int main_street_calendar_head_height = 2131165940;
    public static int main_street_event_activity_profile_border_width = 2131165941;
    public static int main_street_event_activity_profile_size = 2131165942;
    public static int main_street_event_activity_profile_small_size = 2131165943;
    public static int main_street_horizontal_padding = 2131165944;
    public static int main_street_item_view_alpha = 2131165945;
    public static int main_street_latest_public_event_cover_height = 2131165946;
    public static int main_street_latest_public_event_cover_width = 2131165947;
    public static int main_street_memo_check_list_item_height = 2131165948;
    public static int main_street_menu_item_height = 2131165949;
    public static int main_street_top_ad_height = 2131165950;
    public static int main_street_top_ad_image_height = 2131165951;
    public static int main_street_top_ad_image_width = 2131165952;
    public static int main_street_weekly_calendar_height = 2131165953;
    /**
     * memo_max_height at 2131165991 stands alone. The next value, 2131165992, belongs to no field
     * here.
     */
    public static int memo_max_height = 2131165991;
    /**
     * The 24 monthly fields run from 2131165993 to 2131166016 without a gap.
     */
    public static int monthly_button_text_icon_size = 2131165993;
    public static int monthly_button_text_size = 2131165994;
    public static int monthly_circle_size = 2131165995;
    public static int monthly_day_text_size = 2131165996;
    public static int monthly_dd_reset_distance = 2131165997;
    public static int monthly_event_border_width = 2131165998;
    public static int monthly_event_margin = 2131165999;
    public static int monthly_event_margin_top = 2131166000;
    public static int monthly_event_padding_horizontal = 2131166001;
    public static int monthly_event_padding_vertical = 2131166002;
    public static int monthly_event_radius = 2131166003;
    public static int monthly_event_text_size = 2131166004;
    public static int monthly_event_text_size_large = 2131166005;
    public static int monthly_event_text_size_largest = 2131166006;
    public static int monthly_event_text_size_medium = 2131166007;
    public static int monthly_event_text_size_small = 2131166008;
    public static int monthly_event_text_size_smallest = 2131166009;
    public static int monthly_margin_size = 2131166010;
    public static int monthly_more_events_corner_size = 2131166011;
    public static int monthly_rect_border_radius = 2131166012;
    public static int monthly_today_highlight_radius = 2131166013;
    public static int monthly_view_dot_size = 2131166014;
    public static int monthly_week_border_width = 2131166015;
    public static int monthly_week_highlight_border_width = 2131166016;
    /**
     * multiple_select_monthly_view_height jumps to 2131166215. The six new_activity fields follow
     * at 2131166216 through 2131166221.
     */
    public static int multiple_select_monthly_view_height = 2131166215;
    public static int new_activity_public_calendar_icon_corner_radius = 2131166216;
    public static int new_activity_user_icon = 2131166217;
    public static int new_activity_user_icon_margin = 2131166218;
    public static int new_activity_user_icon_padding = 2131166219;
    public static int new_activity_user_popup_padding = 2131166220;
    public static int new_activity_user_popup_padding_right = 2131166221;
    /**
     * notification_large_icon (2131166226) and the numeric_keyboard pair (2131166238, 2131166239)
     * are separated by gaps. oval_color_view_size then follows the pair directly at 2131166240.
     */
    public static int notification_large_icon = 2131166226;
    public static int numeric_keyboard_icon = 2131166238;
    public static int numeric_keyboard_number = 2131166239;
    public static int oval_color_view_size = 2131166240;
    /**
     * profile_user_image_size at 2131166267 starts an unbroken run through the eight public_event
     * fields and the ten radius fields, up to 2131166285.
     */
    public static int profile_user_image_size = 2131166267;
    public static int public_event_date_monthly_label = 2131166268;
    public static int public_event_info_corner_radius = 2131166269;
    public static int public_event_monthly_day_circle_radius = 2131166270;
    public static int public_event_monthly_day_dot_radius = 2131166271;
    public static int public_event_monthly_day_text_size = 2131166272;
    public static int public_event_ogp_corner_radius = 2131166273;
    public static int public_event_ogp_default_height = 2131166274;
    public static int public_event_ogp_view_day_size = 2131166275;
    /**
     * By text order, radius_4dp (2131166283) follows radius_28dp (2131166282) and precedes
     * radius_6dp and radius_8dp.
     */
    public static int radius_10dp = 2131166276;
    public static int radius_12dp = 2131166277;
    public static int radius_14dp = 2131166278;
    public static int radius_16dp = 2131166279;
    public static int radius_20dp = 2131166280;
    public static int radius_24dp = 2131166281;
    public static int radius_28dp = 2131166282;
    public static int radius_4dp = 2131166283;
    public static int radius_6dp = 2131166284;
    public static int radius_8dp = 2131166285;
    /**
     * These three take 2131166286 through 2131166288. The next field,
     * search_event_attendee_count_text_size, skips 2131166289.
     */
    public static int reaction_picker_x_offset_on_oven_detail = 2131166286;
    public static int recur_picker_xxx_margin = 2131166287;
    public static int reminder_item_height = 2131166288;
    public static int search_event_attendee_count_text_size = 2131166290;
    public static int selection_view_radius = 2131166291;
    public static int selection_view_switch_tab_radius = 2131166292;
    public static int sign_in_button_height = 2131166293;
    public static int single_select_text_default = 2131166294;
    public static int single_select_text_selected = 2131166295;
    /**
     * splash_logo_size at 2131166343 and splashscreen_icon_mask_stroke_no_background at 2131166346
     * are not adjacent.
     */
    public static int splash_logo_size = 2131166343;
    public static int splashscreen_icon_mask_stroke_no_background = 2131166346;
    /**
     * submit_button_height and the three tab_switch_view fields run from 2131166354 to 2131166357.
     */
    public static int submit_button_height = 2131166354;
    public static int tab_switch_view_arrow_height = 2131166355;
    public static int tab_switch_view_arrow_padding = 2131166356;
    public static int tab_switch_view_arrow_width = 2131166357;
    /**
     * text_banner_height at 2131166380 and the user_image_size trio at 2131166392 to 2131166394
     * are isolated by gaps.
     */
    public static int text_banner_height = 2131166380;
    public static int user_image_size_large = 2131166392;
    public static int user_image_size_normal = 2131166393;
    public static int user_image_size_small = 2131166394;
    /**
     * From weekday_text_size at 2131166396 to widget_text_week at 2131166443, all 48 fields step
     * by one.
     */
    public static int weekday_text_size = 2131166396;
    public static int weekly_border_width = 2131166397;
    public static int weekly_day_width = 2131166398;
    public static int weekly_event_marker_width = 2131166399;
    public static int weekly_event_round_size = 2131166400;
    public static int weekly_event_text_size = 2131166401;
    public static int weekly_marker_vertical_margin = 2131166402;
    public static int widget_monthly_border_default_height = 2131166403;
    public static int widget_monthly_border_select_round_rect = 2131166404;
    public static int widget_monthly_border_today_height = 2131166405;
    public static int widget_monthly_border_today_round_rect = 2131166406;
    public static int widget_monthly_date_size = 2131166407;
    public static int widget_monthly_event_bar_height = 2131166408;
    public static int widget_monthly_event_bar_round_rect = 2131166409;
    public static int widget_monthly_event_horizontal_margin = 2131166410;
    public static int widget_monthly_event_margin = 2131166411;
    public static int widget_monthly_event_round_rect = 2131166412;
    public static int widget_monthly_event_text_horizontal_padding = 2131166413;
    public static int widget_monthly_event_text_vertical_padding = 2131166414;
    public static int widget_monthly_head_height = 2131166415;
    public static int widget_monthly_margin = 2131166416;
    /**
     * Here text order and numeric order agree, because every suffix has three digits: 220dp is
     * 2131166417 and 400dp is 2131166420.
     */
    public static int widget_monthly_mode_monthly_event_monthly_height_220dp = 2131166417;
    public static int widget_monthly_mode_monthly_event_monthly_height_280dp = 2131166418;
    public static int widget_monthly_mode_monthly_event_monthly_height_340dp = 2131166419;
    public static int widget_monthly_mode_monthly_event_monthly_height_400dp = 2131166420;
    public static int widget_monthly_number_bottom_margin = 2131166421;
    public static int widget_monthly_number_height = 2131166422;
    public static int widget_monthly_number_text_size = 2131166423;
    public static int widget_monthly_number_top_margin = 2131166424;
    public static int widget_monthly_option_height = 2131166425;
    public static int widget_monthly_option_horizontal_padding = 2131166426;
    public static int widget_monthly_option_text_size = 2131166427;
    public static int widget_monthly_setting_preview_height = 2131166428;
    public static int widget_monthly_title_size = 2131166429;
    public static int widget_monthly_week_height = 2131166430;
    public static int widget_monthly_week_num_point_radius = 2131166431;
    public static int widget_monthly_week_num_text_size = 2131166432;
    public static int widget_monthly_week_num_width = 2131166433;
    public static int widget_monthly_week_text_size = 2131166434;
    /**
     * The nine widget_text fields take 2131166435 through 2131166443.
     */
    public static int widget_text_day = 2131166435;
    public static int widget_text_day_count = 2131166436;
    public static int widget_text_event_comment = 2131166437;
    public static int widget_text_event_count = 2131166438;
    public static int widget_text_event_date = 2131166439;
    public static int widget_text_event_note = 2131166440;
    public static int widget_text_event_title = 2131166441;
    public static int widget_text_top = 2131166442;
    public static int widget_text_week = 2131166443;
}
