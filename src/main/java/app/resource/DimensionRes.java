/*
 * Maps each field name to a fixed int, one public static field per name, grouped under region
 * comments by name prefix. The class has no methods and keeps no other state, so callers read the
 * fields by class and name. Going down the file, names run in character order and values rise
 * strictly, and the region markers do not break that order. The fields are not final, so each is
 * read at run time, and an assignment anywhere changes what every later reader sees.
 */
package app.resource;

/**
 * Final, so no subclass can add or hide fields; since every member is static, an instance is never
 * needed.
 */
public final class DimensionRes {

    // region ////////////////// App////////////////////

    public static int actionbar_height = 2131165265;
    /**
     * From actionbar_height at 2131165265 to agenda_item_time_container_width at 2131165275 the
     * values step by exactly one, eleven fields in all. A new name sorted into this run would
     * leave no free value unless later fields were renumbered.
     */
    public static int actionbar_icon_width = 2131165266;
    public static int activity_list_profile_image_size = 2131165267;
    public static int ad_media_height = 2131165268;
    public static int ad_video_scale_margin = 2131165269;
    /**
     * The agenda_item fields keep value order equal to name order: attendee_image_border_width
     * gets 2131165270 and attendee_image_size 2131165271 because 'b' sorts before 's'.
     */
    public static int agenda_item_attendee_image_border_width = 2131165270;
    public static int agenda_item_attendee_image_size = 2131165271;
    public static int agenda_item_event_at_text_size = 2131165272;
    public static int agenda_item_marker_radius = 2131165273;
    public static int agenda_item_marker_width = 2131165274;
    public static int agenda_item_time_container_width = 2131165275;

    // endregion

    // region ////////////////// Attachment ////////////////////

    public static int attachment_view_layout_height = 2131165322;
    /**
     * The Attachment region starts at 2131165322, just above, after
     * agenda_item_time_container_width at 2131165275. Values are not contiguous across regions, so
     * a field's value is not always the previous one plus one.
     */
    public static int attachment_view_meta = 2131165323;
    public static int attachment_view_summary = 2131165324;
    public static int attachment_view_text_area_padding_horizontal = 2131165325;
    public static int attachment_view_text_area_padding_vertical = 2131165326;
    public static int attachment_view_text_line_space = 2131165327;
    public static int attachment_view_text_margin = 2131165328;
    public static int attachment_view_thumbnail_width = 2131165329;
    /**
     * attachment_view_title is 2131165330 and banner_height below is 2131165332, so 2131165331 is
     * skipped even between neighbouring names.
     */
    public static int attachment_view_title = 2131165330;

    // endregion

    public static int banner_height = 2131165332;
    /**
     * banner_height and banner_margin belong to no region, yet their values fall between
     * Attachment and Border, so a field's place follows its name, not the region markers.
     */
    public static int banner_margin = 2131165333;

    // region ////////////////// Border ////////////////////

    public static int border_2dp = 2131165343;
    /**
     * border_2dp, just above, sorts first because the digit '2' comes before letters; its value is
     * 2131165343, and the 2dp appears only in the name.
     */
    public static int border_default = 2131165344;
    public static int border_layout_inner_border_width = 2131165345;
    public static int border_layout_round_size = 2131165346;
    /**
     * The five Border fields run 2131165343 to 2131165347 without gaps; border_normal comes last
     * because 'n' sorts after 'l'.
     */
    public static int border_normal = 2131165347;

    // endregion

    public static int button_radius = 2131165351;
    /**
     * From button_radius above at 2131165351 through card_view_base_borderlike_elevation at
     * 2131165359, nine fields outside any region take consecutive values.
     */
    public static int calendar_create_image_height = 2131165352;
    public static int calendar_edit_profile_image_size = 2131165353;
    public static int calendar_icon_size = 2131165354;
    public static int calendar_more_note_margin_top = 2131165355;
    public static int calendar_select_icon_size = 2131165356;
    public static int calendar_select_tab_border_width = 2131165357;
    public static int calendar_select_tab_padding = 2131165358;
    public static int card_view_base_borderlike_elevation = 2131165359;

    // region ////////////////// Chat Tutorial ////////////////////

    public static int chat_tutorial_arrow_icon_height = 2131165372;
    /**
     * Chat Tutorial starts at 2131165372 after card_view_base_borderlike_elevation's 2131165359,
     * leaving twelve numbers unused. For each icon, height comes before width because of name
     * order.
     */
    public static int chat_tutorial_arrow_icon_width = 2131165373;
    public static int chat_tutorial_drag_icon_height = 2131165374;
    public static int chat_tutorial_drag_icon_width = 2131165375;
    /**
     * chat_tutorial_message_size is 2131165376 and the next field,
     * color_picker_oval_color_view_size, is 2131165378, so one value is skipped.
     */
    public static int chat_tutorial_message_size = 2131165376;

    // endregion

    public static int color_picker_oval_color_view_size = 2131165378;
    public static int color_selection_view_cell_height = 2131165379;
    public static int color_selection_view_cell_margin = 2131165380;
    /**
     * color_selection_view_cell_width (2131165381) follows cell_margin (2131165380) since 'w'
     * sorts after 'm'; none of the color_ fields sit in a region.
     */
    public static int color_selection_view_cell_width = 2131165381;

    // region ////////////////// Comment ////////////////////

    public static int comment_bubble_padding_horizontal = 2131165398;
    /**
     * Comment values 2131165398 to 2131165400 follow a gap of sixteen unused numbers after
     * color_selection_view_cell_width at 2131165381.
     */
    public static int comment_bubble_padding_vertical = 2131165399;
    public static int comment_list_margin_start = 2131165400;

    // endregion

    // region ////////////////// Connected service ////////////////////

    public static int connected_service_icon_size = 2131165408;
    /**
     * The three Connected service fields run 2131165408 to 2131165410.
     * connected_service_profile_dialog_icon, this line, sorts before its _radius form because the
     * shorter name is a prefix of the longer.
     */
    public static int connected_service_profile_dialog_icon = 2131165409;
    public static int connected_service_profile_dialog_icon_radius = 2131165410;

    // endregion

    public static int daily_event_recommend_item_height = 2131165411;

    // region //////////////// Daily ////////////////////

    public static int daily_item_height = 2131165412;
    /**
     * daily_event_recommend_item_height, outside the region at 2131165411, and daily_item_height,
     * just above at 2131165412, are consecutive, so the region boundary falls inside an unbroken
     * run. 'daily_e' sorting before 'daily_i' matches the lower value.
     */
    public static int daily_no_event_height = 2131165413;
    /**
     * column_header_content_height (2131165414) comes before column_header_height (2131165415)
     * because 'c' in content sorts before 'h' in height.
     */
    public static int daily_public_event_column_header_content_height = 2131165414;
    public static int daily_public_event_column_header_height = 2131165415;
    public static int daily_public_event_show_all_height = 2131165416;
    public static int daily_recommend_attach_height = 2131165417;

    // endregion

    // region //////////////////// Date Time Picker ////////////////////

    public static int date_time_picker_am_pm = 2131165418;
    /**
     * Date Time Picker continues straight from daily_recommend_attach_height's 2131165417 to am_pm
     * at 2131165418. By spelling, four_digits comes before spinner_margin and text, and two_digits
     * comes last at 2131165422.
     */
    public static int date_time_picker_four_digits = 2131165419;
    public static int date_time_picker_spinner_margin = 2131165420;
    public static int date_time_picker_text = 2131165421;
    public static int date_time_picker_two_digits = 2131165422;

    // endregion

    // region //////////////////// Dialog ////////////////////

    public static int dialog_base_margin_top = 2131165476;
    /**
     * Dialog starts at 2131165476 on the line above, fifty-three numbers beyond
     * date_time_picker_two_digits at 2131165422.
     */
    public static int dialog_divider_padding = 2131165477;
    public static int dialog_margin = 2131165478;
    public static int dialog_radius = 2131165479;
    public static int dialog_title_text_size = 2131165480;
    /**
     * dialog_title_text_small_size (2131165481) follows dialog_title_text_size (2131165480): after
     * the shared 'dialog_title_text_s', 'i' sorts before 'm'.
     */
    public static int dialog_title_text_small_size = 2131165481;
    /**
     * dialog_width closes Dialog at 2131165482; edit_text_height follows at 2131165485, so two
     * numbers are skipped.
     */
    public static int dialog_width = 2131165482;

    // endregion

    public static int edit_text_height = 2131165485;
    public static int edit_text_radius = 2131165486;
    /**
     * elevation_6dp holds the int 2131165487, not 6. Reading the field gives that number.
     */
    public static int elevation_6dp = 2131165487;

    // region //////////////////// Empty Item ////////////////////

    public static int empty_item_icon_size = 2131165488;
    /**
     * Empty Item continues directly from elevation_6dp, and the run stays unbroken through Event
     * Detail and Event Reorder to event_section_padding at 2131165501.
     */
    public static int empty_item_text_size = 2131165489;

    // endregion

    public static int event_attendee_profile_image_size = 2131165490;
    /**
     * event_attendees_padding (2131165491) follows event_attendee_profile_image_size (2131165490)
     * because '_' sorts before 's' in character order.
     */
    public static int event_attendees_padding = 2131165491;

    // region //////////////////// Event Detail ////////////////////

    public static int event_detail_scroll_view_comment_margin = 2131165492;
    /**
     * event_detail_scroll_view_comment_margin and _fab_margin get 2131165492 and 2131165493,
     * ordered 'c' before 'f'.
     */
    public static int event_detail_scroll_view_fab_margin = 2131165493;

    // endregion

    public static int event_feedback_category_text_small = 2131165494;
    /**
     * The event_info fields outside any region run 2131165495 to 2131165498; label_icon_text
     * precedes label_text since 'i' sorts before 't'.
     */
    public static int event_info_actionbar_margin = 2131165495;
    public static int event_info_label_icon_text = 2131165496;
    public static int event_info_label_text = 2131165497;
    public static int event_info_padding = 2131165498;

    // region //////////////////// Event Reorder ////////////////////

    public static int event_reorder_monthly_height = 2131165499;
    /**
     * monthly sorts before weekly, so event_reorder_monthly_height, above, has the lower value
     * 2131165499 and the weekly height gets 2131165500.
     */
    public static int event_reorder_weekly_height = 2131165500;

    // endregion

    public static int event_section_padding = 2131165501;
    /**
     * global_calendar_image_height jumps to 2131165545 from event_section_padding's 2131165501.
     * The global_ fields then step by one up to group_cover_image_height at 2131165555.
     */
    public static int global_calendar_image_height = 2131165545;
    public static int global_calendar_image_radius = 2131165546;
    public static int global_calendar_image_width = 2131165547;
    public static int global_menu_button_text_size = 2131165548;
    public static int global_menu_list_header_bottom_margin = 2131165549;
    public static int global_menu_list_header_top_margin = 2131165550;
    public static int global_menu_list_item_margin = 2131165551;
    /**
     * global_menu_list_item_margin_x2 extends the name above and so follows it; its value,
     * 2131165552, is simply one more than 2131165551.
     */
    public static int global_menu_list_item_margin_x2 = 2131165552;
    public static int global_menu_public_calendar_padding = 2131165553;
    public static int global_menu_width = 2131165554;
    public static int group_cover_image_height = 2131165555;

    // region ////////////////// Icon ////////////////////

    public static int icon_size_11dp = 2131165563;
    /**
     * Names here sort by characters, not by the size they mention: icon_size_8dp gets 2131165567,
     * above icon_size_28dp at 2131165566, because '8' sorts after '2'.
     */
    public static int icon_size_16dp = 2131165564;
    public static int icon_size_18dp = 2131165565;
    public static int icon_size_28dp = 2131165566;
    public static int icon_size_8dp = 2131165567;
    /**
     * The icon_text sizes follow the same rule. 10dp through 38dp take 2131165568 to 2131165580,
     * then 66dp is 2131165581, 8dp is 2131165582 and 96dp is 2131165583.
     */
    public static int icon_text_10dp = 2131165568;
    public static int icon_text_12dp = 2131165569;
    public static int icon_text_14dp = 2131165570;
    public static int icon_text_16dp = 2131165571;
    public static int icon_text_18dp = 2131165572;
    public static int icon_text_20dp = 2131165573;
    public static int icon_text_22dp = 2131165574;
    public static int icon_text_23dp = 2131165575;
    public static int icon_text_24dp = 2131165576;
    public static int icon_text_26dp = 2131165577;
    public static int icon_text_28dp = 2131165578;
    public static int icon_text_32dp = 2131165579;
    public static int icon_text_38dp = 2131165580;
    public static int icon_text_66dp = 2131165581;
    public static int icon_text_8dp = 2131165582;
    public static int icon_text_96dp = 2131165583;
    /**
     * The icon_text names that end in words start here at 2131165584, after every sized one, since
     * letters sort after digits.
     */
    public static int icon_text_action_button = 2131165584;
    public static int icon_text_event_at = 2131165585;
    public static int icon_text_event_small = 2131165586;
    public static int icon_text_profile_author_crown = 2131165587;
    /**
     * icon_text_share_dialog_item closes the Icon region at 2131165588, and Image directory opens
     * at 2131165589 with no gap.
     */
    public static int icon_text_share_dialog_item = 2131165588;

    // endregion

    // region ////////////////// Image directory ////////////////////

    public static int image_directory_list_item_sub_title = 2131165589;
    /**
     * thumbnail_radius (2131165590) sits between sub_title and title because 'th' sorts after 'su'
     * and before 'ti'.
     */
    public static int image_directory_list_item_thumbnail_radius = 2131165590;
    public static int image_directory_list_item_title = 2131165591;

    // endregion

    // region //////////////////// Introduction ////////////////////

    public static int intro_button_margin = 2131165592;
    /**
     * Introduction's intro_ fields run 2131165592 to 2131165595 and begin one above
     * image_directory_list_item_title.
     */
    public static int intro_profile_user_image_size = 2131165593;
    public static int intro_submit_button_height = 2131165594;
    public static int intro_text_size = 2131165595;

    // endregion

    // region //////////////// Label and message ////////////////////

    public static int label_and_message_view_icon_margin = 2131165599;
    /**
     * Label and message holds label_and_message_view_icon_margin and three label_tutorial fields
     * in one run, 2131165599 to 2131165602; 'and' sorts before 'tutorial'.
     */
    public static int label_tutorial_bottom_bubble_vertical_margin = 2131165600;
    /**
     * device_frame_height (2131165601) falls between the bottom and top bubble margins because 'd'
     * lies between 'b' and 't'.
     */
    public static int label_tutorial_device_frame_height = 2131165601;
    public static int label_tutorial_top_bubble_vertical_margin = 2131165602;

    // endregion

    public static int main_street_2_weeks_weekly_calendar_height = 2131165991;
    /**
     * main_street_2_weeks_weekly_calendar_height, above, is 2131165991, far beyond 2131165602. The
     * 2 and 3 week fields come first among main_street_ names because digits sort before letters.
     */
    public static int main_street_3_weeks_weekly_calendar_height = 2131165992;
    public static int main_street_calendar_head_height = 2131165993;
    public static int main_street_event_activity_profile_border_width = 2131165994;
    public static int main_street_event_activity_profile_size = 2131165995;
    public static int main_street_event_activity_profile_small_size = 2131165996;
    public static int main_street_horizontal_padding = 2131165997;
    public static int main_street_item_view_alpha = 2131165998;
    public static int main_street_latest_public_event_cover_height = 2131165999;
    public static int main_street_latest_public_event_cover_width = 2131166000;
    public static int main_street_memo_check_list_item_height = 2131166001;
    public static int main_street_menu_item_height = 2131166002;
    public static int main_street_top_ad_height = 2131166003;
    public static int main_street_top_ad_image_height = 2131166004;
    public static int main_street_top_ad_image_width = 2131166005;
    /**
     * main_street_weekly_calendar_height ends its prefix at 2131166006. margin_select_tab follows
     * at 2131166007, then member_listconnected_service_icon_radius jumps to 2131166045.
     */
    public static int main_street_weekly_calendar_height = 2131166006;
    public static int margin_select_tab = 2131166007;
    public static int member_listconnected_service_icon_radius = 2131166045;
    /**
     * memo_max_height (2131166046) precedes memorialday_rounded_corner_padding (2131166047)
     * because '_' sorts before 'r'.
     */
    public static int memo_max_height = 2131166046;
    public static int memorialday_rounded_corner_padding = 2131166047;

    // region // ////////////////// Monthly ////////////////////

    public static int monthly_button_text_icon_size = 2131166048;
    /**
     * The Monthly region holds twenty-nine fields, 2131166048 to 2131166076, with no gaps,
     * following memorialday_rounded_corner_padding at 2131166047.
     */
    public static int monthly_button_text_size = 2131166049;
    public static int monthly_circle_size = 2131166050;
    public static int monthly_day_text_size = 2131166051;
    public static int monthly_dd_reset_distance = 2131166052;
    public static int monthly_event_border_width = 2131166053;
    public static int monthly_event_margin = 2131166054;
    public static int monthly_event_margin_top = 2131166055;
    public static int monthly_event_padding_horizontal = 2131166056;
    public static int monthly_event_padding_vertical = 2131166057;
    public static int monthly_event_radius = 2131166058;
    public static int monthly_event_text_size = 2131166059;
    /**
     * The text size variants sort by spelling, not by size. The plain text_size is 2131166059,
     * then large, largest, medium, small and smallest run up to 2131166064.
     */
    public static int monthly_event_text_size_large = 2131166060;
    public static int monthly_event_text_size_largest = 2131166061;
    public static int monthly_event_text_size_medium = 2131166062;
    public static int monthly_event_text_size_small = 2131166063;
    public static int monthly_event_text_size_smallest = 2131166064;
    public static int monthly_list_public_event_item_image_height = 2131166065;
    public static int monthly_list_public_event_item_image_width = 2131166066;
    public static int monthly_margin_size = 2131166067;
    public static int monthly_more_events_corner_size = 2131166068;
    public static int monthly_rect_border_radius = 2131166069;
    public static int monthly_today_highlight_radius = 2131166070;
    /**
     * monthly_view_dot_size (2131166071) comes before monthly_view_monthly_dot_height (2131166072)
     * because 'd' sorts before 'm'.
     */
    public static int monthly_view_dot_size = 2131166071;
    public static int monthly_view_monthly_dot_height = 2131166072;
    public static int monthly_view_monthly_single_height = 2131166073;
    public static int monthly_view_weekly_height = 2131166074;
    /**
     * monthly_week_border_width (2131166075) sorts after the monthly_view_ names since 'we'
     * follows 'vi'.
     */
    public static int monthly_week_border_width = 2131166075;
    public static int monthly_week_highlight_border_width = 2131166076;

    // endregion

    public static int ms_calendar_toggle_tooltip_offset = 2131166077;
    /**
     * ms_calendar_toggle_tooltip_offset holds 2131166077 and multiple_select_monthly_view_height
     * 2131166276, so these adjacent names are 199 values apart.
     */
    public static int multiple_select_monthly_view_height = 2131166276;

    // region //////////////// New activity ////////////////////

    public static int new_activity_public_calendar_icon_corner_radius = 2131166277;
    /**
     * New activity runs 2131166277 to 2131166282 straight after
     * multiple_select_monthly_view_height. The user_icon fields go bare name, then _margin, then
     * _padding.
     */
    public static int new_activity_user_icon = 2131166278;
    public static int new_activity_user_icon_margin = 2131166279;
    public static int new_activity_user_icon_padding = 2131166280;
    public static int new_activity_user_popup_padding = 2131166281;
    /**
     * popup_padding_right (2131166282) follows popup_padding as its extension;
     * notification_large_icon then sits outside any region at 2131166287.
     */
    public static int new_activity_user_popup_padding_right = 2131166282;

    // endregion

    public static int notification_large_icon = 2131166287;

    // region ////////////////// Numeric keyboard ////////////////////

    public static int numeric_keyboard_icon = 2131166299;
    /**
     * numeric_keyboard_icon and numeric_keyboard_number, 2131166299 and 2131166300, are distinct
     * from the numeric_keyboard_num_ fields in StringRes, whose values lie in a range far above
     * this class.
     */
    public static int numeric_keyboard_number = 2131166300;

    // endregion

    public static int onboarding_content_bias = 2131166301;
    /**
     * onboarding_content_bias, above, is 2131166301 and oval_color_view_size 2131166302. After
     * oval_users_view_padding at 2131166303, the number 2131166304 goes unused before padding_14.
     */
    public static int oval_color_view_size = 2131166302;
    public static int oval_users_view_padding = 2131166303;
    /**
     * padding_14 holds 2131166305. The 14 is part of the name, and the field does not hold it.
     */
    public static int padding_14 = 2131166305;
    public static int pic_suggest_thumbnail_radius = 2131166306;

    // region //////////////// Profile dialog ////////////////////

    public static int profile_dialog_profile_image_border_width = 2131166328;
    /**
     * Profile dialog runs 2131166328 to 2131166332 and includes profile_user_image_size, which
     * sorts after every profile_dialog_ name and so extends the run.
     */
    public static int profile_dialog_profile_image_size = 2131166329;
    public static int profile_dialog_quote_size = 2131166330;
    public static int profile_dialog_user_delete_size = 2131166331;
    public static int profile_user_image_size = 2131166332;

    // endregion

    // region //////////////// Public calendar ////////////////////

    public static int public_calendar_create_label_width = 2131166333;
    /**
     * From Public calendar's first value at 2131166333, the run stays unbroken through every
     * Public event and Radius field to radius_8dp at 2131166381.
     */
    public static int public_calendar_dragger_height = 2131166334;
    public static int public_calendar_edit_section_height = 2131166335;
    public static int public_calendar_head_event_no_cover_height = 2131166336;
    public static int public_calendar_head_event_no_cover_icon_top = 2131166337;
    public static int public_calendar_head_icon_left = 2131166338;
    public static int public_calendar_home_bottom_sheet_margin = 2131166339;
    public static int public_calendar_home_list_item_height = 2131166340;
    /**
     * public_calendar_icon (2131166341) comes before icon_corner_radius and the other icon_ names
     * because the bare name is a prefix of each.
     */
    public static int public_calendar_icon = 2131166341;
    public static int public_calendar_icon_corner_radius = 2131166342;
    public static int public_calendar_icon_rounding_radius = 2131166343;
    public static int public_calendar_icon_size = 2131166344;
    public static int public_calendar_icon_small = 2131166345;
    public static int public_calendar_input_form_text = 2131166346;
    public static int public_calendar_link_icon_size = 2131166347;
    public static int public_calendar_list_container_radius = 2131166348;
    public static int public_calendar_list_item_margin = 2131166349;
    /**
     * The round_icon field, then its _frame, _radius and _shadow_radius forms, take 2131166350 to
     * 2131166353 in that spelling order.
     */
    public static int public_calendar_round_icon = 2131166350;
    public static int public_calendar_round_icon_frame = 2131166351;
    public static int public_calendar_round_icon_radius = 2131166352;
    public static int public_calendar_round_icon_shadow_radius = 2131166353;
    public static int public_calendar_shortcut_image_round_corner_radius = 2131166354;

    // endregion

    public static int public_event_create_section_height = 2131166355;

    // region //////////////// Public event ////////////////////

    public static int public_event_date_monthly_label = 2131166356;
    /**
     * public_event_create_section_height sits outside the region at 2131166355, between Public
     * calendar and Public event values, because 'create' sorts before 'date'.
     */
    public static int public_event_edit_bottom_sheet_toggle_text_size = 2131166357;
    public static int public_event_edit_title_size = 2131166358;
    public static int public_event_info_corner_radius = 2131166359;
    public static int public_event_main_view_title_large_size = 2131166360;
    public static int public_event_main_view_title_normal_size = 2131166361;
    public static int public_event_monthly_day_circle_radius = 2131166362;
    public static int public_event_monthly_day_dot_radius = 2131166363;
    public static int public_event_monthly_day_text_size = 2131166364;
    public static int public_event_new_event_list_item_icon_radius = 2131166365;
    public static int public_event_no_cover_bottom_margin = 2131166366;
    /**
     * The ogp fields corner_radius, default_height and view_day_size take 2131166367 to 2131166369
     * in spelling order.
     */
    public static int public_event_ogp_corner_radius = 2131166367;
    public static int public_event_ogp_default_height = 2131166368;
    public static int public_event_ogp_view_day_size = 2131166369;
    public static int public_event_section_title_icon_margin_start = 2131166370;
    public static int public_event_section_title_margin_start = 2131166371;

    // endregion

    // region////////////// Radius ////////////////////

    public static int radius_10dp = 2131166372;
    /**
     * Radius names sort as text. radius_10dp through radius_28dp take 2131166372 to 2131166378,
     * and radius_4dp, radius_6dp and radius_8dp follow at 2131166379 to 2131166381.
     */
    public static int radius_12dp = 2131166373;
    public static int radius_14dp = 2131166374;
    public static int radius_16dp = 2131166375;
    public static int radius_20dp = 2131166376;
    public static int radius_24dp = 2131166377;
    public static int radius_28dp = 2131166378;
    public static int radius_4dp = 2131166379;
    public static int radius_6dp = 2131166380;
    public static int radius_8dp = 2131166381;

    // endregion

    public static int reaction_picker_x_offset_on_oven_detail = 2131166382;
    /**
     * reaction_picker_x_offset_on_oven_detail above is 2131166382 and recur_picker_xxx_margin is
     * 2131166384, so 2131166383 is unused between them.
     */
    public static int recur_picker_xxx_margin = 2131166384;
    public static int reminder_item_height = 2131166385;
    public static int round_action_button_height = 2131166386;
    /**
     * round_action_button_height_40dp extends the name above and takes 2131166387, one more than
     * it, not 40.
     */
    public static int round_action_button_height_40dp = 2131166387;
    public static int round_icon_button_icon_text_size = 2131166388;
    /**
     * round_icon_button_round_half_size (2131166389) sorts before round_icon_button_round_size
     * (2131166390) since 'h' precedes 's'.
     */
    public static int round_icon_button_round_half_size = 2131166389;
    public static int round_icon_button_round_size = 2131166390;
    public static int round_icon_button_text_size = 2131166391;
    public static int rounded_corner_image_view_radius = 2131166392;
    /**
     * search_event_attendee_count_text_size is 2131166394, so 2131166393 is skipped after
     * rounded_corner_image_view_radius.
     */
    public static int search_event_attendee_count_text_size = 2131166394;
    public static int select_tab_height = 2131166395;
    public static int selection_view_radius = 2131166396;
    /**
     * The selection_view_ fields follow select_tab_height because '_' in 'select_' sorts before
     * 'i' in 'selecti'.
     */
    public static int selection_view_switch_tab_radius = 2131166397;
    public static int sign_in_button_height = 2131166398;
    public static int single_select_text_default = 2131166399;
    public static int single_select_text_selected = 2131166400;
    /**
     * splash_logo_size jumps to 2131166448 from single_select_text_selected at 2131166400.
     * splashscreen_icon_mask_stroke_no_background follows at 2131166451 since '_' sorts before
     * 's'.
     */
    public static int splash_logo_size = 2131166448;
    public static int splashscreen_icon_mask_stroke_no_background = 2131166451;
    /**
     * stat_graph_label_border and stat_graph_pie_border take 2131166459 and 2131166460. The
     * submit_ and tab_ fields continue by one to tab_switch_view_arrow_width at 2131166467.
     */
    public static int stat_graph_label_border = 2131166459;
    public static int stat_graph_pie_border = 2131166460;
    public static int submit_button_height = 2131166461;
    public static int submit_button_margin_top = 2131166462;
    public static int tab_sub_oval_size = 2131166463;
    public static int tab_switch_tab_padding = 2131166464;
    public static int tab_switch_view_arrow_height = 2131166465;
    public static int tab_switch_view_arrow_padding = 2131166466;
    public static int tab_switch_view_arrow_width = 2131166467;
    /**
     * text_banner_height is 2131166490 and text_public_event_create_section_label is 2131166492,
     * one value skipped; sorting uses the whole name, so text_ fields stay apart from
     * public_event_ ones.
     */
    public static int text_banner_height = 2131166490;
    public static int text_public_event_create_section_label = 2131166492;
    public static int text_scheduled_title_xlarge = 2131166493;
    public static int today_article_item_width = 2131166494;
    /**
     * today_event_time_label_width_12h (2131166495) precedes _24h (2131166496) because '1' sorts
     * before '2'.
     */
    public static int today_event_time_label_width_12h = 2131166495;
    public static int today_event_time_label_width_24h = 2131166496;
    public static int today_highlight_item_height = 2131166497;
    public static int today_highlight_item_width = 2131166498;
    /**
     * toolbar_padding at 2131166499 follows the today_ names because 'o' sorts after 'd' in the
     * third letter.
     */
    public static int toolbar_padding = 2131166499;

    // region ////////////////// User image ////////////////////

    public static int user_image_size_large = 2131166514;
    /**
     * User image takes 2131166514 to 2131166516 in the spelling order large, normal, small, not in
     * order of size.
     */
    public static int user_image_size_normal = 2131166515;
    public static int user_image_size_small = 2131166516;

    // endregion

    public static int web_view_dialog_height = 2131166518;

    // region ////////////////// Weekly ////////////////////

    public static int weekday_text_size = 2131166519;
    /**
     * weekday_text_size opens Weekly at 2131166519, one above web_view_dialog_height; 'weekd'
     * sorts before 'weekl'.
     */
    public static int weekly_border_width = 2131166520;
    public static int weekly_day_width = 2131166521;
    public static int weekly_event_marker_width = 2131166522;
    /**
     * weekly_event_round_size (2131166523) precedes weekly_event_text_size (2131166524) since 'r'
     * sorts before 't'.
     */
    public static int weekly_event_round_size = 2131166523;
    public static int weekly_event_text_size = 2131166524;
    public static int weekly_marker_vertical_margin = 2131166525;

    // endregion

    // region //////////////// ウィジェット ////////////////////

    public static int widget_monthly_border_default_height = 2131166526;
    /**
     * This region continues from weekly_marker_vertical_margin at 2131166525. Its first field,
     * above, is 2131166526, and its values run without gaps to the end of the class.
     */
    public static int widget_monthly_border_select_round_rect = 2131166527;
    public static int widget_monthly_border_today_height = 2131166528;
    public static int widget_monthly_border_today_round_rect = 2131166529;
    public static int widget_monthly_date_size = 2131166530;
    public static int widget_monthly_event_bar_height = 2131166531;
    public static int widget_monthly_event_bar_round_rect = 2131166532;
    public static int widget_monthly_event_horizontal_margin = 2131166533;
    public static int widget_monthly_event_margin = 2131166534;
    public static int widget_monthly_event_round_rect = 2131166535;
    public static int widget_monthly_event_text_horizontal_padding = 2131166536;
    public static int widget_monthly_event_text_vertical_padding = 2131166537;
    public static int widget_monthly_head_height = 2131166538;
    public static int widget_monthly_margin = 2131166539;
    /**
     * The four monthly_height variants sort 220dp, 280dp, 340dp, 400dp and take 2131166540 to
     * 2131166543. Spelling matches size here only because every number has three digits.
     */
    public static int widget_monthly_mode_monthly_event_monthly_height_220dp = 2131166540;
    public static int widget_monthly_mode_monthly_event_monthly_height_280dp = 2131166541;
    public static int widget_monthly_mode_monthly_event_monthly_height_340dp = 2131166542;
    public static int widget_monthly_mode_monthly_event_monthly_height_400dp = 2131166543;
    public static int widget_monthly_number_bottom_margin = 2131166544;
    public static int widget_monthly_number_height = 2131166545;
    public static int widget_monthly_number_text_size = 2131166546;
    public static int widget_monthly_number_top_margin = 2131166547;
    public static int widget_monthly_option_height = 2131166548;
    public static int widget_monthly_option_horizontal_padding = 2131166549;
    public static int widget_monthly_option_text_size = 2131166550;
    public static int widget_monthly_setting_preview_height = 2131166551;
    public static int widget_monthly_title_size = 2131166552;
    public static int widget_monthly_week_height = 2131166553;
    /**
     * The week_num point_radius, text_size and width fields take 2131166554 to 2131166556;
     * widget_monthly_week_text_size follows at 2131166557 because 'num' sorts before 'text'.
     */
    public static int widget_monthly_week_num_point_radius = 2131166554;
    public static int widget_monthly_week_num_text_size = 2131166555;
    public static int widget_monthly_week_num_width = 2131166556;
    public static int widget_monthly_week_text_size = 2131166557;
    /**
     * The widget_text_ fields start here at 2131166558. widget_text_day comes before
     * widget_text_day_count as the shorter prefix.
     */
    public static int widget_text_day = 2131166558;
    public static int widget_text_day_count = 2131166559;
    public static int widget_text_event_comment = 2131166560;
    public static int widget_text_event_count = 2131166561;
    public static int widget_text_event_date = 2131166562;
    public static int widget_text_event_note = 2131166563;
    public static int widget_text_event_title = 2131166564;
    public static int widget_text_top = 2131166565;
    /**
     * widget_text_week holds 2131166566, the last and highest value in the class.
     */
    public static int widget_text_week = 2131166566;

    // endregion

}
