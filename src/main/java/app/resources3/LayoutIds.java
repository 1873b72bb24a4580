/*
 * Names each layout with a distinct int, held in public static fields that other code reads by
 * name, such as LayoutIds.abc_tooltip. The class has no methods and keeps no state beyond these
 * fields. Fields are declared in alphabetical order of their name prefixes, and the values rise
 * strictly in that same order, so no two fields share a value. Because the fields are not final,
 * each read happens at run time rather than being folded into the reading class as a constant, and
 * any code can reassign a field.
 */
package app.resources3;

/**
 * Being final, the class cannot be extended. With no constructor declared, Java supplies a public
 * no-argument one, yet an instance holds nothing because every field is static. These fields are
 * not constant expressions, so they cannot serve as case labels in a switch; callers have to
 * compare them with equality checks instead.
 */
public final class LayoutIds {
  /**
   * Lowest value in the class. The abc_ fields from here to abc_tooltip count up by exactly one
   * per field, so 2131558400 plus 27 gives abc_tooltip at 2131558427, 28 values in all.
   */
  public static int abc_action_bar_title_item = 2131558400;

  public static int abc_action_bar_up_container = 2131558401;

  public static int abc_action_menu_item_layout = 2131558402;

  public static int abc_action_menu_layout = 2131558403;

  public static int abc_action_mode_bar = 2131558404;

  public static int abc_action_mode_close_item_material = 2131558405;

  public static int abc_activity_chooser_view = 2131558406;

  public static int abc_activity_chooser_view_list_item = 2131558407;

  public static int abc_alert_dialog_button_bar_material = 2131558408;

  public static int abc_alert_dialog_material = 2131558409;

  public static int abc_alert_dialog_title_material = 2131558410;

  public static int abc_cascading_menu_item_layout = 2131558411;

  public static int abc_dialog_title_material = 2131558412;

  public static int abc_expanded_menu_layout = 2131558413;

  public static int abc_list_menu_item_checkbox = 2131558414;

  public static int abc_list_menu_item_icon = 2131558415;

  public static int abc_list_menu_item_layout = 2131558416;

  public static int abc_list_menu_item_radio = 2131558417;

  public static int abc_popup_menu_header_item_layout = 2131558418;

  public static int abc_popup_menu_item_layout = 2131558419;

  public static int abc_screen_content_include = 2131558420;

  public static int abc_screen_simple = 2131558421;

  public static int abc_screen_simple_overlay_action_mode = 2131558422;

  public static int abc_screen_toolbar = 2131558423;

  public static int abc_search_dropdown_item_icons_2line = 2131558424;

  public static int abc_search_view = 2131558425;

  public static int abc_select_dialog_material = 2131558426;

  /**
   * Ends the abc_ run; no field in this class holds a value from 2131558428 to 2131558472.
   */
  public static int abc_tooltip = 2131558427;

  /**
   * The belvedere_ run starts 46 above abc_tooltip (2131558473 minus 2131558427) and again rises
   * by one per field through 2131558481, nine fields in all.
   */
  public static int belvedere_bottom_sheet = 2131558473;

  public static int belvedere_dialog = 2131558474;

  public static int belvedere_dialog_row = 2131558475;

  public static int belvedere_floating_action_menu = 2131558476;

  public static int belvedere_floating_action_menu_item = 2131558477;

  public static int belvedere_image_stream = 2131558478;

  public static int belvedere_stream_list_item = 2131558479;

  public static int belvedere_stream_list_item_genric_file = 2131558480;

  public static int belvedere_stream_list_item_square_static = 2131558481;

  /**
   * Stands alone: 18 above belvedere_stream_list_item_square_static (2131558481) and 7 below the
   * first design_ value (2131558506).
   */
  public static int custom_dialog = 2131558499;

  /**
   * Fifteen design_ fields run without gaps from 2131558506 to 2131558520.
   */
  public static int design_bottom_navigation_item = 2131558506;

  public static int design_bottom_sheet_dialog = 2131558507;

  public static int design_layout_snackbar = 2131558508;

  public static int design_layout_snackbar_include = 2131558509;

  public static int design_layout_tab_icon = 2131558510;

  public static int design_layout_tab_text = 2131558511;

  public static int design_menu_item_action_area = 2131558512;

  public static int design_navigation_item = 2131558513;

  public static int design_navigation_item_header = 2131558514;

  public static int design_navigation_item_separator = 2131558515;

  public static int design_navigation_item_subheader = 2131558516;

  public static int design_navigation_menu = 2131558517;

  public static int design_navigation_menu_item = 2131558518;

  public static int design_text_input_end_icon = 2131558519;

  public static int design_text_input_start_icon = 2131558520;

  /**
   * After 135 unused values (2131558656 minus 2131558520, less one), the material_ run holds 14
   * consecutive values, 2131558656 through 2131558669. Each value is written out rather than
   * computed from its neighbour, so renaming or moving a field here leaves the others unchanged.
   */
  public static int material_chip_input_combo = 2131558656;

  public static int material_clock_display = 2131558657;

  public static int material_clock_display_divider = 2131558658;

  public static int material_clock_period_toggle = 2131558659;

  public static int material_clock_period_toggle_land = 2131558660;

  public static int material_clockface_textview = 2131558661;

  public static int material_clockface_view = 2131558662;

  public static int material_radial_view_group = 2131558663;

  public static int material_textinput_timepicker = 2131558664;

  public static int material_time_chip = 2131558665;

  public static int material_time_input = 2131558666;

  public static int material_timepicker = 2131558667;

  public static int material_timepicker_dialog = 2131558668;

  public static int material_timepicker_textinput_display = 2131558669;

  /**
   * The mtrl_ fields start at 2131558690 and run six in a row through 2131558695.
   */
  public static int mtrl_alert_dialog = 2131558690;

  public static int mtrl_alert_dialog_actions = 2131558691;

  public static int mtrl_alert_dialog_title = 2131558692;

  public static int mtrl_alert_select_dialog_item = 2131558693;

  public static int mtrl_alert_select_dialog_multichoice = 2131558694;

  public static int mtrl_alert_select_dialog_singlechoice = 2131558695;

  /**
   * Skips 2131558696: the previous field ends at 2131558695 and this one begins at 2131558697, so
   * the mtrl_ fields are not one unbroken run, and adding an offset to one mtrl_ value does not
   * reach another across this point. From here, 23 values follow one per field through 2131558719.
   */
  public static int mtrl_calendar_day = 2131558697;

  public static int mtrl_calendar_day_of_week = 2131558698;

  public static int mtrl_calendar_days_of_week = 2131558699;

  public static int mtrl_calendar_horizontal = 2131558700;

  public static int mtrl_calendar_month = 2131558701;

  public static int mtrl_calendar_month_labeled = 2131558702;

  public static int mtrl_calendar_month_navigation = 2131558703;

  public static int mtrl_calendar_months = 2131558704;

  public static int mtrl_calendar_vertical = 2131558705;

  public static int mtrl_calendar_year = 2131558706;

  public static int mtrl_layout_snackbar = 2131558707;

  public static int mtrl_layout_snackbar_include = 2131558708;

  public static int mtrl_navigation_rail_item = 2131558709;

  public static int mtrl_picker_actions = 2131558710;

  public static int mtrl_picker_dialog = 2131558711;

  public static int mtrl_picker_fullscreen = 2131558712;

  public static int mtrl_picker_header_dialog = 2131558713;

  public static int mtrl_picker_header_fullscreen = 2131558714;

  public static int mtrl_picker_header_selection_text = 2131558715;

  public static int mtrl_picker_header_title_text = 2131558716;

  public static int mtrl_picker_header_toggle = 2131558717;

  public static int mtrl_picker_text_input_date = 2131558718;

  public static int mtrl_picker_text_input_date_range = 2131558719;

  /**
   * The notification_ fields run from 2131558722 to 2131558736, fifteen in all, three above the
   * last mtrl_ value.
   */
  public static int notification_action = 2131558722;

  public static int notification_action_tombstone = 2131558723;

  public static int notification_media_action = 2131558724;

  public static int notification_media_cancel_action = 2131558725;

  public static int notification_template_big_media = 2131558726;

  public static int notification_template_big_media_custom = 2131558727;

  public static int notification_template_big_media_narrow = 2131558728;

  public static int notification_template_big_media_narrow_custom = 2131558729;

  public static int notification_template_custom_big = 2131558730;

  public static int notification_template_icon_group = 2131558731;

  public static int notification_template_lines_media = 2131558732;

  public static int notification_template_media = 2131558733;

  public static int notification_template_media_custom = 2131558734;

  public static int notification_template_part_chronometer = 2131558735;

  public static int notification_template_part_time = 2131558736;

  /**
   * The three select_dialog_ fields take 2131558765 to 2131558767, 29 above the last notification_
   * value.
   */
  public static int select_dialog_item_material = 2131558765;

  public static int select_dialog_multichoice_material = 2131558766;

  public static int select_dialog_singlechoice_material = 2131558767;

  /**
   * Alone at 2131558771, four above select_dialog_singlechoice_material.
   */
  public static int support_simple_spinner_dropdown_item = 2131558771;

  /**
   * The zs_ run spans 36 values with no gaps, 2131558965 through 2131559000.
   */
  public static int zs_activity_help_center = 2131558965;

  public static int zs_activity_request = 2131558966;

  public static int zs_activity_request_list = 2131558967;

  public static int zs_activity_request_list_empty_logo = 2131558968;

  public static int zs_activity_request_list_scene_data = 2131558969;

  public static int zs_activity_request_list_scene_empty = 2131558970;

  public static int zs_activity_view_article = 2131558971;

  public static int zs_fragment_help = 2131558972;

  public static int zs_request_agent_attachment_generic = 2131558973;

  public static int zs_request_agent_attachment_image = 2131558974;

  public static int zs_request_agent_message = 2131558975;

  public static int zs_request_attachment_actionview = 2131558976;

  public static int zs_request_carousel_file = 2131558977;

  public static int zs_request_carousel_image = 2131558978;

  public static int zs_request_date_message = 2131558979;

  public static int zs_request_dialog_retry = 2131558980;

  public static int zs_request_list_ticket_item = 2131558981;

  public static int zs_request_system_message = 2131558982;

  public static int zs_request_toolbar_content = 2131558983;

  public static int zs_request_user_attachment_generic = 2131558984;

  public static int zs_request_user_attachment_image = 2131558985;

  public static int zs_request_user_message = 2131558986;

  public static int zs_row_action = 2131558987;

  public static int zs_row_article = 2131558988;

  public static int zs_row_article_attachment = 2131558989;

  public static int zs_row_category = 2131558990;

  public static int zs_row_loading_progress = 2131558991;

  public static int zs_row_no_articles_found = 2131558992;

  public static int zs_row_padding = 2131558993;

  public static int zs_row_search_article = 2131558994;

  public static int zs_row_section = 2131558995;

  public static int zs_view_article_voting = 2131558996;

  public static int zs_view_request_attachments_indicator = 2131558997;

  public static int zs_view_request_conversations_disabled = 2131558998;

  public static int zs_view_request_conversations_enabled = 2131558999;

  /**
   * Last zs_ field; at 2131559000 the value crosses a decimal thousand but still follows
   * zs_view_request_conversations_enabled by exactly one.
   */
  public static int zs_view_request_message_composer = 2131559000;

  /**
   * The zui_ fields continue straight on from the zs_ run, one per field from 2131559001 to
   * 2131559038, 38 values.
   */
  public static int zui_activity_messaging = 2131559001;

  public static int zui_banner_lost_connection = 2131559002;

  public static int zui_cell_action_options = 2131559003;

  public static int zui_cell_agent_file_view = 2131559004;

  public static int zui_cell_agent_image_view = 2131559005;

  public static int zui_cell_agent_message_view = 2131559006;

  public static int zui_cell_agent_response_label = 2131559007;

  public static int zui_cell_articles_response = 2131559008;

  public static int zui_cell_end_user_file_view = 2131559009;

  public static int zui_cell_end_user_image_view = 2131559010;

  public static int zui_cell_end_user_message = 2131559011;

  public static int zui_cell_file_content = 2131559012;

  public static int zui_cell_response_options = 2131559013;

  public static int zui_cell_response_options_stacked = 2131559014;

  public static int zui_cell_system_message = 2131559015;

  public static int zui_cell_typing_indicator = 2131559016;

  public static int zui_layout_navbar = 2131559017;

  public static int zui_messaging_dialog = 2131559018;

  public static int zui_response_options_option = 2131559019;

  public static int zui_response_options_selected_option = 2131559020;

  public static int zui_view_action_option = 2131559021;

  public static int zui_view_action_options_content = 2131559022;

  public static int zui_view_agent_file_cell_content = 2131559023;

  public static int zui_view_agent_image_cell_content = 2131559024;

  public static int zui_view_article = 2131559025;

  public static int zui_view_article_suggestion = 2131559026;

  public static int zui_view_articles_response_content = 2131559027;

  public static int zui_view_attachments_indicator = 2131559028;

  public static int zui_view_avatar = 2131559029;

  public static int zui_view_end_user_file_cell_content = 2131559030;

  public static int zui_view_end_user_image_cell_content = 2131559031;

  public static int zui_view_end_user_message_cell_content = 2131559032;

  public static int zui_view_input_box = 2131559033;

  public static int zui_view_messaging = 2131559034;

  public static int zui_view_response_options_content = 2131559035;

  public static int zui_view_system_message = 2131559036;

  public static int zui_view_text_response_content = 2131559037;

  /**
   * Highest value here; Integer.MAX_VALUE (2147483647) exceeds it by 15924609, so every value in
   * the class is a positive int.
   */
  public static int zui_view_typing_indicator_content = 2131559038;
}
