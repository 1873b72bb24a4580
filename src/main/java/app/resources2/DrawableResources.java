/*
 * Maps 188 names to integer identifiers for drawable entries, each a public static int field that
 * other code reads directly. Every value starts with 0x7f08, and the fields are sorted both by
 * name and by value, strictly ascending, so no two share a value. There are no methods. The fields
 * are the only state, and every class that reads them shares it.
 */
package app.resources2;

/**
 * All members are static, so the implicit public constructor yields an object with no content.
 * Because the fields are not final, code compiled against them loads each value at run time
 * instead of inlining it. For the same reason none can serve as a switch case label. Any
 * assignment anywhere changes the value seen by every later reader.
 */
public final class DrawableResources {

    /**
     * This first run is contiguous: 0x7f080063 through 0x7f0800b1 covers 79 fields, one value per
     * step. A name inserted here with a value from inside that range would collide with an
     * existing field.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080063;
    public static int abc_action_bar_item_background_material = 0x7f080064;
    public static int abc_btn_borderless_material = 0x7f080065;
    public static int abc_btn_check_material = 0x7f080066;
    public static int abc_btn_check_material_anim = 0x7f080067;
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f080068;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080069;
    public static int abc_btn_colored_material = 0x7f08006a;
    public static int abc_btn_default_mtrl_shape = 0x7f08006b;
    public static int abc_btn_radio_material = 0x7f08006c;
    public static int abc_btn_radio_material_anim = 0x7f08006d;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08006e;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08006f;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080070;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080071;
    public static int abc_cab_background_internal_bg = 0x7f080072;
    public static int abc_cab_background_top_material = 0x7f080073;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f080074;
    public static int abc_control_background_material = 0x7f080075;
    public static int abc_dialog_material_background = 0x7f080076;
    public static int abc_edit_text_material = 0x7f080077;
    public static int abc_ic_ab_back_material = 0x7f080078;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080079;
    public static int abc_ic_clear_material = 0x7f08007a;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08007b;
    public static int abc_ic_go_search_api_material = 0x7f08007c;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08007d;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08007e;
    public static int abc_ic_menu_overflow_material = 0x7f08007f;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080080;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080081;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080082;
    public static int abc_ic_search_api_material = 0x7f080083;
    public static int abc_ic_voice_search_api_material = 0x7f080084;
    public static int abc_item_background_holo_dark = 0x7f080085;
    public static int abc_item_background_holo_light = 0x7f080086;
    public static int abc_list_divider_material = 0x7f080087;
    public static int abc_list_divider_mtrl_alpha = 0x7f080088;
    public static int abc_list_focused_holo = 0x7f080089;
    public static int abc_list_longpressed_holo = 0x7f08008a;
    public static int abc_list_pressed_holo_dark = 0x7f08008b;
    public static int abc_list_pressed_holo_light = 0x7f08008c;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f08008d;
    public static int abc_list_selector_background_transition_holo_light = 0x7f08008e;
    public static int abc_list_selector_disabled_holo_dark = 0x7f08008f;
    public static int abc_list_selector_disabled_holo_light = 0x7f080090;
    public static int abc_list_selector_holo_dark = 0x7f080091;
    public static int abc_list_selector_holo_light = 0x7f080092;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080093;
    public static int abc_popup_background_mtrl_mult = 0x7f080094;
    public static int abc_ratingbar_indicator_material = 0x7f080095;
    public static int abc_ratingbar_material = 0x7f080096;
    public static int abc_ratingbar_small_material = 0x7f080097;
    /**
     * Ascending order holds across prefix groups. The scrubber names take low bytes 0x98 to 0x9c,
     * and the seekbar names continue directly at 0x9d.
     */
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080098;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080099;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08009a;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f08009b;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f08009c;
    public static int abc_seekbar_thumb_material = 0x7f08009d;
    public static int abc_seekbar_tick_mark_material = 0x7f08009e;
    public static int abc_seekbar_track_material = 0x7f08009f;
    public static int abc_spinner_mtrl_am_alpha = 0x7f0800a0;
    public static int abc_spinner_textfield_background_material = 0x7f0800a1;
    public static int abc_star_black_48dp = 0x7f0800a2;
    public static int abc_star_half_black_48dp = 0x7f0800a3;
    public static int abc_switch_thumb_material = 0x7f0800a4;
    public static int abc_switch_track_mtrl_alpha = 0x7f0800a5;
    public static int abc_tab_indicator_material = 0x7f0800a6;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f0800a7;
    public static int abc_text_cursor_material = 0x7f0800a8;
    public static int abc_text_select_handle_left_mtrl = 0x7f0800a9;
    public static int abc_text_select_handle_middle_mtrl = 0x7f0800aa;
    public static int abc_text_select_handle_right_mtrl = 0x7f0800ab;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f0800ac;
    public static int abc_textfield_default_mtrl_alpha = 0x7f0800ad;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f0800ae;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f0800af;
    public static int abc_textfield_search_material = 0x7f0800b0;
    /**
     * Last field of the first contiguous run, at 0x7f0800b1.
     */
    public static int abc_vector_test = 0x7f0800b1;
    /**
     * First gap: the value jumps from 0x7f0800b1 to 0x7f080106, a difference of 0x55 (85), so none
     * of the 84 values between them is held by a field in this class. The next field skips two
     * more, going from 0x106 to 0x109.
     */
    public static int avd_hide_password = 0x7f080106;
    public static int avd_show_password = 0x7f080109;
    /**
     * A contiguous block of eight, 0x7f080120 to 0x7f080127, in which each state name is followed
     * by the name of a transition out of it.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f080120;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080121;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080122;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080123;
    public static int btn_radio_off_mtrl = 0x7f080124;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f080125;
    public static int btn_radio_on_mtrl = 0x7f080126;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f080127;
    /**
     * Five consecutive values, low 16 bits 0x0193 to 0x0197, reached after a jump from 0x127.
     */
    public static int design_fab_background = 0x7f080193;
    public static int design_ic_visibility = 0x7f080194;
    public static int design_ic_visibility_off = 0x7f080195;
    public static int design_password_eye = 0x7f080196;
    public static int design_snackbar_background = 0x7f080197;
    /**
     * From here on, values are sparse. 0x7f08024c is followed by 0x25a, a step of 14, so a field's
     * value cannot be found by counting entries from an earlier one; look it up by name.
     */
    public static int ic_arrow_back_black_24 = 0x7f08024c;
    /**
     * Six consecutive values, 0x25a to 0x25f, with each variant name placed right after its base
     * name.
     */
    public static int ic_call_answer = 0x7f08025a;
    public static int ic_call_answer_low = 0x7f08025b;
    public static int ic_call_answer_video = 0x7f08025c;
    public static int ic_call_answer_video_low = 0x7f08025d;
    public static int ic_call_decline = 0x7f08025e;
    public static int ic_call_decline_low = 0x7f08025f;
    /**
     * 0x26a and 0x26c differ by two, so 0x26b belongs to no field here.
     */
    public static int ic_clear_black_24 = 0x7f08026a;
    public static int ic_clock_black_24dp = 0x7f08026c;
    /**
     * Jump of 74 steps, from 0x26c to 0x2b6.
     */
    public static int ic_keyboard_black_24dp = 0x7f0802b6;
    /**
     * Three consecutive values, 0x2c3 to 0x2c5. The digit in ic_m3 sorts before the letter t in
     * ic_mtrl, which places these names before the following group in both orders.
     */
    public static int ic_m3_chip_check = 0x7f0802c3;
    public static int ic_m3_chip_checked_circle = 0x7f0802c4;
    public static int ic_m3_chip_close = 0x7f0802c5;
    /**
     * Four consecutive values, 0x2f1 to 0x2f4, after a jump of 44 from 0x2c5.
     */
    public static int ic_mtrl_checked_circle = 0x7f0802f1;
    public static int ic_mtrl_chip_checked_black = 0x7f0802f2;
    public static int ic_mtrl_chip_checked_circle = 0x7f0802f3;
    public static int ic_mtrl_chip_close_circle = 0x7f0802f4;
    public static int ic_search_black_24 = 0x7f08032c;
    /**
     * Lies between the ic_ names and the m3_ names in value as well as in name, keeping both
     * orders in step.
     */
    public static int indeterminate_static = 0x7f080369;
    /**
     * Eleven consecutive values, 0x373 to 0x37d.
     */
    public static int m3_avd_hide_password = 0x7f080373;
    public static int m3_avd_show_password = 0x7f080374;
    public static int m3_bottom_sheet_drag_handle = 0x7f080375;
    public static int m3_password_eye = 0x7f080376;
    public static int m3_popupmenu_background_overlay = 0x7f080377;
    public static int m3_radiobutton_ripple = 0x7f080378;
    public static int m3_selection_control_ripple = 0x7f080379;
    public static int m3_tabs_background = 0x7f08037a;
    public static int m3_tabs_line_indicator = 0x7f08037b;
    public static int m3_tabs_rounded_line_indicator = 0x7f08037c;
    public static int m3_tabs_transparent_background = 0x7f08037d;
    /**
     * Ten consecutive values, 0x385 to 0x38e. They sit eight steps after 0x37d, leaving seven
     * unheld values between.
     */
    public static int material_cursor_drawable = 0x7f080385;
    public static int material_ic_calendar_black_24dp = 0x7f080386;
    public static int material_ic_clear_black_24dp = 0x7f080387;
    public static int material_ic_edit_black_24dp = 0x7f080388;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080389;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f08038a;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08038b;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08038c;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f08038d;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f08038e;
    /**
     * Longest run after the first: 38 fields from 0x7f08039d to 0x7f0803c2 with no gaps, ending at
     * navigation_empty_icon. Inside it, a value is 0x39d plus the field's offset in the run. For
     * example, mtrl_switch_thumb, 24 fields further on, is 0x39d + 0x18 = 0x3b5.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f08039d;
    /**
     * Ten checkbox names in value order, 0x39e to 0x3a7. Within them, names sort by character
     * code, so "checked_unchecked" precedes "icon" and "icon_*" precedes "unchecked_checked".
     */
    public static int mtrl_checkbox_button = 0x7f08039e;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f08039f;
    public static int mtrl_checkbox_button_icon = 0x7f0803a0;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0803a1;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0803a2;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0803a3;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0803a4;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0803a5;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0803a6;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f0803a7;
    public static int mtrl_dialog_background = 0x7f0803a8;
    public static int mtrl_dropdown_arrow = 0x7f0803a9;
    public static int mtrl_ic_arrow_drop_down = 0x7f0803aa;
    public static int mtrl_ic_arrow_drop_up = 0x7f0803ab;
    public static int mtrl_ic_cancel = 0x7f0803ac;
    /**
     * 0x3ad precedes 0x3ae because the underscore in "check_mark" sorts before the letter b in
     * "checkbox" by character code.
     */
    public static int mtrl_ic_check_mark = 0x7f0803ad;
    public static int mtrl_ic_checkbox_checked = 0x7f0803ae;
    public static int mtrl_ic_checkbox_unchecked = 0x7f0803af;
    public static int mtrl_ic_error = 0x7f0803b0;
    public static int mtrl_ic_indeterminate = 0x7f0803b1;
    public static int mtrl_navigation_bar_item_background = 0x7f0803b2;
    public static int mtrl_popupmenu_background = 0x7f0803b3;
    public static int mtrl_popupmenu_background_overlay = 0x7f0803b4;
    /**
     * Ten switch-thumb names in a row, 0x3b5 to 0x3be. The track names continue at 0x3bf.
     */
    public static int mtrl_switch_thumb = 0x7f0803b5;
    public static int mtrl_switch_thumb_checked = 0x7f0803b6;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f0803b7;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f0803b8;
    public static int mtrl_switch_thumb_pressed = 0x7f0803b9;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f0803ba;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0803bb;
    public static int mtrl_switch_thumb_unchecked = 0x7f0803bc;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f0803bd;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0803be;
    public static int mtrl_switch_track = 0x7f0803bf;
    public static int mtrl_switch_track_decoration = 0x7f0803c0;
    public static int mtrl_tabs_default_indicator = 0x7f0803c1;
    public static int navigation_empty_icon = 0x7f0803c2;
    /**
     * Seven consecutive values from 0x3d3 to 0x3d9. After that, the steps are two or one (0x3db,
     * 0x3dd, 0x3df, 0x3e0, 0x3e1, 0x3e3), so 0x3da, 0x3dc, 0x3de and 0x3e2 are held by no field
     * here.
     */
    public static int notification_action_background = 0x7f0803d3;
    public static int notification_bg = 0x7f0803d4;
    public static int notification_bg_low = 0x7f0803d5;
    public static int notification_bg_low_normal = 0x7f0803d6;
    public static int notification_bg_low_pressed = 0x7f0803d7;
    public static int notification_bg_normal = 0x7f0803d8;
    public static int notification_bg_normal_pressed = 0x7f0803d9;
    public static int notification_icon_background = 0x7f0803db;
    public static int notification_oversize_large_icon_bg = 0x7f0803dd;
    public static int notification_template_icon_bg = 0x7f0803df;
    public static int notification_template_icon_low_bg = 0x7f0803e0;
    public static int notification_tile_bg = 0x7f0803e1;
    /**
     * "notify" sorts after "notification" because y follows i at the sixth character, matching its
     * higher value.
     */
    public static int notify_panel_notification_icon_bg = 0x7f0803e3;
    /**
     * Largest late jump, from 0x3e3 to 0x48c, 169 steps.
     */
    public static int test_level_drawable = 0x7f08048c;
    /**
     * 0x494 and 0x495 are the highest values in the class, and 0x48d to 0x493 are held by no field
     * here.
     */
    public static int tooltip_frame_dark = 0x7f080494;
    public static int tooltip_frame_light = 0x7f080495;
}
