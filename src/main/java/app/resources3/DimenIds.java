/*
 * Maps names to int identifiers held in public static fields, and the class holds nothing else.
 * Values rise in declaration order, which is also alphabetical by name, so no two fields share a
 * value.
 */
package app.resources3;

/**
 * A final class with no declared constructor gets a public default one, and since every field is
 * static, its instances carry no state.
 */
public final class DimenIds {
  /**
   * The fields are not final, so they are not compile-time constants. javac reads them at run time
   * instead of inlining them, they cannot be used as switch case labels, and any code can reassign
   * one for every reader.
   */
  public static int abc_config_activityDefaultDur = 2131427328;

  public static int abc_config_activityShortDur = 2131427329;

  /**
   * Values need not be consecutive: this one follows 2131427329 with a step of 4.
   */
  public static int app_bar_elevation_anim_duration = 2131427333;

  public static int belvedere_fam_animation_delay_subsequent_item = 2131427334;

  public static int belvedere_fam_animation_duration = 2131427335;

  public static int belvedere_fam_animation_rotation_angle = 2131427336;

  public static int belvedere_image_stream_column_count = 2131427337;

  public static int bottom_sheet_slide_duration = 2131427338;

  public static int cancel_button_image_alpha = 2131427341;

  public static int config_tooltipAnimTime = 2131427342;

  public static int design_snackbar_text_max_lines = 2131427344;

  public static int design_tab_indicator_anim_duration_ms = 2131427345;

  public static int hide_password_duration = 2131427356;

  public static int material_motion_duration_long_1 = 2131427387;

  public static int material_motion_duration_long_2 = 2131427388;

  public static int material_motion_duration_medium_1 = 2131427389;

  public static int material_motion_duration_medium_2 = 2131427390;

  public static int material_motion_duration_short_1 = 2131427391;

  public static int material_motion_duration_short_2 = 2131427392;

  public static int material_motion_path = 2131427393;

  public static int mtrl_badge_max_character_count = 2131427394;

  public static int mtrl_btn_anim_delay_ms = 2131427395;

  public static int mtrl_btn_anim_duration_ms = 2131427396;

  public static int mtrl_calendar_header_orientation = 2131427397;

  public static int mtrl_calendar_selection_text_lines = 2131427398;

  public static int mtrl_calendar_year_selector_span = 2131427399;

  public static int mtrl_card_anim_delay_ms = 2131427400;

  public static int mtrl_card_anim_duration_ms = 2131427401;

  public static int mtrl_chip_anim_duration = 2131427402;

  public static int mtrl_tab_indicator_anim_duration_ms = 2131427411;

  public static int show_password_duration = 2131427422;

  public static int status_bar_notification_info_maxnum = 2131427423;

  public static int zs_request_file_attachment_downloading_cell_alpha = 2131427425;

  public static int zs_request_menu_send_btn_alpha_inactive = 2131427426;

  public static int zs_request_message_composer_animation_duration = 2131427427;

  public static int zs_request_rtl_support_scale_x = 2131427428;

  /**
   * This is the largest value here, and giving a new field a value not used above keeps every
   * value unique.
   */
  public static int zui_rtl_support_scale_x = 2131427429;
}
