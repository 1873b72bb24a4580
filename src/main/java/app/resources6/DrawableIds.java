/*
 * Maps each drawable name to a fixed int value held in a public static field, so other code can
 * refer to an entry by name instead of by its number. The class has no methods and no shared
 * logic; callers simply read a field. The fields are declared in alphabetical order of name, and
 * their values strictly increase down the file, so no two fields share a value.
 */
package app.resources6;

/**
 * Declared final so it cannot be subclassed, and it has only static fields, so callers read them
 * through the class name and never need an instance. Because the fields are not final, Java does
 * not treat them as compile-time constants. Other classes read the current value from this class
 * at run time rather than inlining the number, and these fields cannot appear as case labels in a
 * switch.
 */
public final class DrawableIds {
    /**
     * The abc_ block runs from this value to 2131230897 with no gaps, one value per field in name
     * order. Its 79 entries therefore cover exactly 2131230819 through 2131230897.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230819;
    public static int abc_action_bar_item_background_material = 2131230820;
    public static int abc_btn_borderless_material = 2131230821;
    public static int abc_btn_check_material = 2131230822;
    public static int abc_btn_check_material_anim = 2131230823;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230824;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230825;
    public static int abc_btn_colored_material = 2131230826;
    public static int abc_btn_default_mtrl_shape = 2131230827;
    public static int abc_btn_radio_material = 2131230828;
    public static int abc_btn_radio_material_anim = 2131230829;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230830;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230831;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230832;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230833;
    public static int abc_cab_background_internal_bg = 2131230834;
    public static int abc_cab_background_top_material = 2131230835;
    public static int abc_cab_background_top_mtrl_alpha = 2131230836;
    public static int abc_control_background_material = 2131230837;
    public static int abc_dialog_material_background = 2131230838;
    public static int abc_edit_text_material = 2131230839;
    public static int abc_ic_ab_back_material = 2131230840;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230841;
    public static int abc_ic_clear_material = 2131230842;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230843;
    public static int abc_ic_go_search_api_material = 2131230844;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230845;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230846;
    public static int abc_ic_menu_overflow_material = 2131230847;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230848;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230849;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230850;
    public static int abc_ic_search_api_material = 2131230851;
    public static int abc_ic_voice_search_api_material = 2131230852;
    public static int abc_item_background_holo_dark = 2131230853;
    public static int abc_item_background_holo_light = 2131230854;
    public static int abc_list_divider_material = 2131230855;
    public static int abc_list_divider_mtrl_alpha = 2131230856;
    public static int abc_list_focused_holo = 2131230857;
    public static int abc_list_longpressed_holo = 2131230858;
    public static int abc_list_pressed_holo_dark = 2131230859;
    public static int abc_list_pressed_holo_light = 2131230860;
    public static int abc_list_selector_background_transition_holo_dark = 2131230861;
    public static int abc_list_selector_background_transition_holo_light = 2131230862;
    public static int abc_list_selector_disabled_holo_dark = 2131230863;
    public static int abc_list_selector_disabled_holo_light = 2131230864;
    public static int abc_list_selector_holo_dark = 2131230865;
    public static int abc_list_selector_holo_light = 2131230866;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230867;
    public static int abc_popup_background_mtrl_mult = 2131230868;
    public static int abc_ratingbar_indicator_material = 2131230869;
    public static int abc_ratingbar_material = 2131230870;
    public static int abc_ratingbar_small_material = 2131230871;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230872;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230873;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230874;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230875;
    public static int abc_scrubber_track_mtrl_alpha = 2131230876;
    public static int abc_seekbar_thumb_material = 2131230877;
    public static int abc_seekbar_tick_mark_material = 2131230878;
    public static int abc_seekbar_track_material = 2131230879;
    public static int abc_spinner_mtrl_am_alpha = 2131230880;
    public static int abc_spinner_textfield_background_material = 2131230881;
    public static int abc_star_black_48dp = 2131230882;
    public static int abc_star_half_black_48dp = 2131230883;
    public static int abc_switch_thumb_material = 2131230884;
    public static int abc_switch_track_mtrl_alpha = 2131230885;
    public static int abc_tab_indicator_material = 2131230886;
    public static int abc_tab_indicator_mtrl_alpha = 2131230887;
    public static int abc_text_cursor_material = 2131230888;
    public static int abc_text_select_handle_left_mtrl = 2131230889;
    public static int abc_text_select_handle_middle_mtrl = 2131230890;
    public static int abc_text_select_handle_right_mtrl = 2131230891;
    public static int abc_textfield_activated_mtrl_alpha = 2131230892;
    public static int abc_textfield_default_mtrl_alpha = 2131230893;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230894;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230895;
    public static int abc_textfield_search_material = 2131230896;
    public static int abc_vector_test = 2131230897;
    /**
     * Values jump here: 2131230982 is 85 above the previous field's 2131230897, and the next field
     * skips to 2131230985. Adjacent fields need not differ by one, so one field's value cannot be
     * computed from another's.
     */
    public static int avd_hide_password = 2131230982;
    public static int avd_show_password = 2131230985;
    /**
     * The four btn_checkbox_ entries take consecutive values 2131231008 to 2131231011. The four
     * btn_radio_ entries continue at 2131231012 to 2131231015, so name order and value order stay
     * aligned.
     */
    public static int btn_checkbox_checked_mtrl = 2131231008;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231009;
    public static int btn_checkbox_unchecked_mtrl = 2131231010;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231011;
    public static int btn_radio_off_mtrl = 2131231012;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231013;
    public static int btn_radio_on_mtrl = 2131231014;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231015;
    /**
     * The five design_ entries are consecutive, 2131231123 to 2131231127, after a gap of 108 from
     * the last btn_radio_ value 2131231015.
     */
    public static int design_fab_background = 2131231123;
    public static int design_ic_visibility = 2131231124;
    public static int design_ic_visibility_off = 2131231125;
    public static int design_password_eye = 2131231126;
    public static int design_snackbar_background = 2131231127;
    /**
     * Six ic_call_ entries run consecutively from 2131231322 to 2131231327. The following ic_
     * fields resume at larger, non-adjacent values such as 2131231340 and 2131231414.
     */
    public static int ic_call_answer = 2131231322;
    public static int ic_call_answer_low = 2131231323;
    public static int ic_call_answer_video = 2131231324;
    public static int ic_call_answer_video_low = 2131231325;
    public static int ic_call_decline = 2131231326;
    public static int ic_call_decline_low = 2131231327;
    public static int ic_clock_black_24dp = 2131231340;
    public static int ic_keyboard_black_24dp = 2131231414;
    /**
     * The four ic_mtrl_ entries are consecutive, 2131231473 to 2131231476, and keep the same
     * alphabetical-then-ascending pattern as the rest of the class.
     */
    public static int ic_mtrl_checked_circle = 2131231473;
    public static int ic_mtrl_chip_checked_black = 2131231474;
    public static int ic_mtrl_chip_checked_circle = 2131231475;
    public static int ic_mtrl_chip_close_circle = 2131231476;
    /**
     * The material_ block is contiguous from 2131231621 to 2131231630, ten fields in name order.
     */
    public static int material_cursor_drawable = 2131231621;
    public static int material_ic_calendar_black_24dp = 2131231622;
    public static int material_ic_clear_black_24dp = 2131231623;
    public static int material_ic_edit_black_24dp = 2131231624;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231625;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231626;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231627;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231628;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231629;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231630;
    /**
     * Within mtrl_ the values step by one up to mtrl_ic_cancel at 2131231660, then skip to
     * 2131231664 and 2131231666. The run is broken twice before mtrl_popupmenu_background at
     * 2131231667.
     */
    public static int mtrl_dialog_background = 2131231656;
    public static int mtrl_dropdown_arrow = 2131231657;
    public static int mtrl_ic_arrow_drop_down = 2131231658;
    public static int mtrl_ic_arrow_drop_up = 2131231659;
    public static int mtrl_ic_cancel = 2131231660;
    public static int mtrl_ic_error = 2131231664;
    public static int mtrl_navigation_bar_item_background = 2131231666;
    public static int mtrl_popupmenu_background = 2131231667;
    public static int mtrl_tabs_default_indicator = 2131231681;
    public static int navigation_empty_icon = 2131231682;
    /**
     * The notification_ values are mostly consecutive but skip single numbers, for example from
     * 2131231705 to 2131231707 and from 2131231709 to 2131231711.
     */
    public static int notification_action_background = 2131231699;
    public static int notification_bg = 2131231700;
    public static int notification_bg_low = 2131231701;
    public static int notification_bg_low_normal = 2131231702;
    public static int notification_bg_low_pressed = 2131231703;
    public static int notification_bg_normal = 2131231704;
    public static int notification_bg_normal_pressed = 2131231705;
    public static int notification_icon_background = 2131231707;
    public static int notification_oversize_large_icon_bg = 2131231709;
    public static int notification_template_icon_bg = 2131231711;
    public static int notification_template_icon_low_bg = 2131231712;
    public static int notification_tile_bg = 2131231713;
    public static int notify_panel_notification_icon_bg = 2131231715;
    /**
     * test_level_drawable at 2131231884 sits well after the notification entries, 169 above
     * notify_panel_notification_icon_bg at 2131231715.
     */
    public static int test_level_drawable = 2131231884;
    public static int tooltip_frame_dark = 2131231892;
    public static int tooltip_frame_light = 2131231893;
    /**
     * The values stay ascending but start again from 2131232086. There is a gap of one before the
     * next field, and a larger gap between 2131232097 and 2131232118 inside the zs_ group.
     */
    public static int zg_toolbar_shadow = 2131232086;
    public static int zs_create_ticket_fab = 2131232088;
    public static int zs_help_conversations_icon_dark = 2131232089;
    public static int zs_help_conversations_icon_light = 2131232090;
    public static int zs_help_ic_expand_more = 2131232091;
    public static int zs_help_ic_expand_more_black_24dp = 2131232092;
    public static int zs_help_ic_list_dark = 2131232093;
    public static int zs_help_ic_list_light = 2131232094;
    public static int zs_help_separator = 2131232095;
    public static int zs_ic_thumb_down = 2131232096;
    public static int zs_ic_thumb_up = 2131232097;
    public static int zs_toolbar_search_icon = 2131232118;
    public static int zs_toolbar_search_icon_disabled = 2131232119;
    public static int zs_toolbar_search_selector = 2131232120;
    public static int zs_vote_button_disabled_shadow = 2131232121;
    public static int zs_vote_button_enabled_shadow = 2131232122;
    public static int zs_vote_button_shadow_selector = 2131232123;
    /**
     * The zui_ and zuia_ fields run without gaps from 2131232125 to the last field's 2131232158,
     * 34 entries in name order.
     */
    public static int zui_avatar_bot_default = 2131232125;
    public static int zui_avd_typing_indicator = 2131232126;
    public static int zui_background_agent_cell = 2131232127;
    public static int zui_background_attachments_indicator_counter = 2131232128;
    public static int zui_background_cell_errored = 2131232129;
    public static int zui_background_cell_file = 2131232130;
    public static int zui_background_cell_options_content = 2131232131;
    public static int zui_background_cell_options_footer = 2131232132;
    public static int zui_background_composer_disabled = 2131232133;
    public static int zui_background_composer_inactive = 2131232134;
    public static int zui_background_composer_pressed = 2131232135;
    public static int zui_background_composer_selected = 2131232136;
    public static int zui_background_end_user_cell = 2131232137;
    public static int zui_background_progressbar = 2131232138;
    public static int zui_background_response_option = 2131232139;
    public static int zui_background_response_option_selected = 2131232140;
    public static int zui_background_supplementary_label = 2131232141;
    public static int zui_background_typing_indicator_dot = 2131232142;
    public static int zui_cell_option_background = 2131232143;
    public static int zui_composer = 2131232144;
    public static int zui_ic_article = 2131232145;
    public static int zui_ic_attach_file = 2131232146;
    public static int zui_ic_back = 2131232147;
    public static int zui_ic_default_avatar_16 = 2131232148;
    public static int zui_ic_insert_drive_file = 2131232149;
    public static int zui_ic_send = 2131232150;
    public static int zui_ic_status_fail = 2131232151;
    public static int zui_ic_status_pending = 2131232152;
    public static int zui_ic_status_sent = 2131232153;
    public static int zui_shadow_toolbar = 2131232154;
    public static int zui_view_stacked_response_options_divider = 2131232155;
    public static int zuia_ic_camera = 2131232156;
    public static int zuia_ic_document = 2131232157;
    /**
     * Highest value in the class, 2131232158. Every earlier field holds a smaller value, which is
     * what keeps all values distinct. A field added in name order at the end would preserve that
     * only with a value above this one.
     */
    public static int zuia_ic_gallery = 2131232158;
}
