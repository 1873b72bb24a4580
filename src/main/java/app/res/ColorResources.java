/*
 * Holds a flat table of named int values, one public static field per name, with no methods and no
 * logic: callers read a field by name and pass the number on. Values rise strictly in the
 * lexicographic order of the field names, from 2131099673 for accent to 2131101165 for
 * widget_white_day_color_saturday, with gaps in places, so every value in the class is distinct.
 * No field is final, so each is set once by its initializer when the class is initialized, and any
 * later assignment is seen by every reader in the same class loader.
 */
package app.res;

/**
 * Every member is static, so callers need no instance. Since no constructor is declared, Java
 * supplies a public no-argument one, and an instance would carry no state.
 */
public final class ColorResources {
  /**
   * Because this and every other field here is non-final, none is a constant expression. Java
   * rejects them as switch case labels, so code that dispatches on these values has to compare
   * with if/else, and reads are not inlined into callers at compile time.
   */
  public static int accent = 2131099673;

  public static int accent_dark = 2131099674;

  public static int accent_light = 2131099675;

  /**
   * The step from accent_light (2131099675) to alert_dark (2131099686) is 11, so values are not
   * one apart across the class, and code must not reach the next field by adding 1 to a value.
   */
  public static int alert_dark = 2131099686;

  public static int alert_light = 2131099687;

  public static int bg_default = 2131099729;

  public static int black = 2131099730;

  /**
   * black_a05 through black_a80 take seven consecutive values, 2131099731 to 2131099737, in the
   * order their names sort; nothing in the code ties a value to the digits in its name.
   */
  public static int black_a05 = 2131099731;

  public static int black_a20 = 2131099732;

  public static int black_a30 = 2131099733;

  public static int black_a40 = 2131099734;

  public static int black_a50 = 2131099735;

  public static int black_a60 = 2131099736;

  public static int black_a80 = 2131099737;

  public static int black_light = 2131099738;

  public static int black_lighter = 2131099739;

  public static int black_middle = 2131099740;

  public static int blue = 2131099741;

  public static int border = 2131099742;

  public static int border_default = 2131099743;

  public static int brand_color = 2131099744;

  public static int brand_color_a10 = 2131099745;

  public static int brand_color_a30 = 2131099746;

  public static int brand_color_a50 = 2131099747;

  public static int brand_color_a70 = 2131099748;

  public static int brand_facebook = 2131099749;

  public static int brown = 2131099756;

  public static int button_primary_dark = 2131099767;

  public static int button_primary_light = 2131099768;

  public static int cal_holiday_text = 2131099769;

  public static int cal_saturday_text = 2131099770;

  public static int color_on_surface = 2131099779;

  public static int color_on_surface_a05 = 2131099780;

  /**
   * The same name also appears in DrawableResources with a different value (2131099781 here,
   * 2131231143 there), so a field must be read through the intended class; the two are not
   * interchangeable.
   */
  public static int color_on_surface_a10 = 2131099781;

  public static int color_on_surface_a15 = 2131099782;

  public static int color_on_surface_a20 = 2131099783;

  public static int color_on_surface_a30 = 2131099784;

  public static int color_on_surface_a40 = 2131099785;

  public static int color_on_surface_a50 = 2131099786;

  public static int color_on_surface_a60 = 2131099787;

  public static int color_surface = 2131099790;

  public static int color_surface_a10 = 2131099791;

  public static int color_surface_a15 = 2131099792;

  public static int color_surface_a20 = 2131099793;

  public static int color_surface_a30 = 2131099794;

  public static int color_surface_a40 = 2131099795;

  public static int color_surface_a50 = 2131099796;

  public static int color_surface_a60 = 2131099797;

  public static int color_surface_a70 = 2131099798;

  public static int color_surface_a80 = 2131099799;

  public static int color_surface_a85 = 2131099800;

  public static int color_surface_a95 = 2131099801;

  public static int color_surface_inverse = 2131099802;

  public static int color_surface_inverse_a05 = 2131099803;

  public static int color_surface_inverse_a10 = 2131099804;

  public static int color_surface_inverse_a15 = 2131099805;

  public static int color_surface_inverse_a50 = 2131099806;

  public static int color_surface_inverse_a60 = 2131099807;

  public static int color_surface_inverse_a70 = 2131099808;

  public static int color_surface_light = 2131099809;

  public static int color_surface_light_middle = 2131099810;

  public static int color_surface_lighter = 2131099811;

  public static int color_surface_lighter_a30 = 2131099812;

  public static int color_surface_lighter_a50 = 2131099813;

  public static int color_surface_lighter_a60 = 2131099814;

  /**
   * The jump from color_surface_lighter_a60 (2131099814) to cyan (2131099839) is 25, another gap
   * that rules out treating the class as one contiguous block.
   */
  public static int cyan = 2131099839;

  public static int dark = 2131099840;

  public static int dark_a05 = 2131099841;

  public static int dark_a10 = 2131099842;

  public static int dark_a20 = 2131099843;

  public static int dark_a30 = 2131099844;

  public static int dark_a60 = 2131099845;

  public static int dark_a70 = 2131099846;

  public static int dark_green = 2131099847;

  public static int dark_light = 2131099848;

  public static int dark_lighter = 2131099849;

  public static int dark_middle = 2131099850;

  public static int dark_red = 2131099851;

  public static int dark_variant = 2131099852;

  public static int darker = 2131099853;

  public static int darker_variant = 2131099854;

  public static int deactivated_dark = 2131099855;

  public static int deactivated_light = 2131099856;

  public static int disabled_color = 2131099899;

  public static int dots_indicator = 2131099900;

  public static int file_attachment_blue_dark = 2131099911;

  public static int file_attachment_blue_light = 2131099912;

  public static int gray = 2131099915;

  public static int green = 2131099916;

  public static int green_dark = 2131099917;

  public static int icon_accent_dark = 2131099923;

  public static int icon_accent_light = 2131099924;

  public static int icon_primary_dark = 2131099925;

  public static int icon_primary_light = 2131099926;

  public static int icon_secondary_dark = 2131099927;

  public static int icon_secondary_light = 2131099928;

  public static int icon_sub_dark = 2131099929;

  public static int icon_sub_light = 2131099930;

  public static int light = 2131099931;

  public static int light_gray = 2131099932;

  public static int light_mainstreet = 2131099933;

  public static int light_middle = 2131099934;

  public static int lighter = 2131099935;

  public static int lighter_a30 = 2131099936;

  public static int lighter_a60 = 2131099937;

  /**
   * main_text_dark sits 436 above lighter_a60 (2131099937 to 2131100373), the widest gap in this
   * class, so a range check spanning lighter_a60 to main_text_dark also admits many values that
   * match no field here.
   */
  public static int main_text_dark = 2131100373;

  public static int main_text_light = 2131100374;

  public static int material_amber = 2131100375;

  public static int material_blue = 2131100376;

  public static int material_cyan = 2131100381;

  public static int material_dark_gray = 2131100382;

  public static int material_deep_orange = 2131100383;

  public static int material_deep_purple = 2131100384;

  public static int material_green = 2131100461;

  public static int material_indigo = 2131100473;

  public static int material_light_blue = 2131100474;

  public static int material_light_green = 2131100475;

  public static int material_lime = 2131100476;

  public static int material_orange = 2131100487;

  public static int material_pink = 2131100540;

  public static int material_purple = 2131100541;

  public static int material_yellow = 2131100553;

  public static int memorialday_holiday = 2131100554;

  public static int memorialday_workday = 2131100555;

  public static int neutral_color = 2131100611;

  public static int neutral_color_a50 = 2131100612;

  public static int neutral_gray = 2131100613;

  public static int orange = 2131100617;

  public static int outline_spot_shadow = 2131100618;

  public static int pink = 2131100621;

  public static int primary = 2131100640;

  public static int primary_dark = 2131100641;

  public static int recommend_background = 2131100994;

  public static int recommend_background_dark = 2131100995;

  public static int red = 2131100996;

  public static int red_a60 = 2131100997;

  public static int red_darker = 2131100998;

  public static int rokuyo_base_red = 2131101001;

  public static int rose = 2131101002;

  public static int shadow_default = 2131101014;

  public static int sub_text_dark = 2131101015;

  public static int sub_text_light = 2131101016;

  public static int subscription_plan_bg = 2131101017;

  public static int text_black = 2131101024;

  public static int text_hint = 2131101025;

  public static int text_link_dark = 2131101026;

  public static int text_link_light = 2131101027;

  public static int text_on_surface = 2131101028;

  public static int text_primary = 2131101029;

  public static int text_primary_a30 = 2131101030;

  public static int text_primary_a50 = 2131101031;

  public static int text_primary_a60 = 2131101032;

  public static int text_primary_a70 = 2131101033;

  public static int text_primary_inverse = 2131101034;

  public static int text_primary_inverse_a30 = 2131101035;

  public static int text_primary_inverse_a50 = 2131101036;

  public static int text_primary_inverse_a60 = 2131101037;

  public static int text_primary_inverse_a70 = 2131101038;

  public static int text_red = 2131101039;

  public static int text_secondary = 2131101040;

  public static int text_secondary_a50 = 2131101041;

  public static int text_secondary_inverse = 2131101042;

  public static int text_tertiary = 2131101043;

  public static int text_tertiary_inverse = 2131101044;

  public static int text_white = 2131101045;

  public static int text_white_a60 = 2131101046;

  public static int today_module_bg_shadow = 2131101048;

  public static int transparent = 2131101051;

  /**
   * Lexicographic order puts ui_color_10 through ui_color_16 (2131101107 to 2131101113) between
   * ui_color_1 (2131101106) and ui_color_2 (2131101114), so the digit in a name does not match the
   * rank of its value; to walk them by suffix, list the fields explicitly instead of adding to
   * ui_color_1.
   */
  public static int ui_color_1 = 2131101106;

  public static int ui_color_10 = 2131101107;

  public static int ui_color_11 = 2131101108;

  public static int ui_color_12 = 2131101109;

  public static int ui_color_13 = 2131101110;

  public static int ui_color_14 = 2131101111;

  public static int ui_color_15 = 2131101112;

  public static int ui_color_16 = 2131101113;

  public static int ui_color_2 = 2131101114;

  public static int ui_color_3 = 2131101115;

  public static int ui_color_4 = 2131101116;

  public static int ui_color_5 = 2131101117;

  public static int ui_color_6 = 2131101118;

  public static int ui_color_7 = 2131101119;

  public static int ui_color_8 = 2131101120;

  public static int ui_color_9 = 2131101121;

  public static int update_notice_star = 2131101122;

  public static int violet = 2131101125;

  public static int white = 2131101126;

  public static int white_a15 = 2131101127;

  public static int white_a20 = 2131101128;

  public static int white_a30 = 2131101129;

  public static int white_a50 = 2131101130;

  public static int white_a60 = 2131101131;

  public static int white_a70 = 2131101132;

  public static int white_a80 = 2131101133;

  public static int white_a97 = 2131101134;

  public static int widget_day_color_black = 2131101135;

  public static int widget_day_color_holiday = 2131101136;

  public static int widget_day_color_saturday = 2131101137;

  public static int widget_day_color_white = 2131101138;

  /**
   * Each of the 25 widget_label_color_* fields shares its suffix with an earlier field (black,
   * blue, material_amber and so on), but the values differ; for example, blue is 2131099741 and
   * widget_label_color_blue is 2131101140. Nothing in this class maps one to the other, so any
   * such pairing has to be written out by the caller.
   */
  public static int widget_label_color_black = 2131101139;

  public static int widget_label_color_blue = 2131101140;

  public static int widget_label_color_brown = 2131101141;

  public static int widget_label_color_cyan = 2131101142;

  public static int widget_label_color_green = 2131101143;

  public static int widget_label_color_material_amber = 2131101144;

  public static int widget_label_color_material_blue = 2131101145;

  public static int widget_label_color_material_cyan = 2131101146;

  public static int widget_label_color_material_dark_gray = 2131101147;

  public static int widget_label_color_material_deep_orange = 2131101148;

  public static int widget_label_color_material_deep_purple = 2131101149;

  public static int widget_label_color_material_green = 2131101150;

  public static int widget_label_color_material_indigo = 2131101151;

  public static int widget_label_color_material_light_blue = 2131101152;

  public static int widget_label_color_material_light_green = 2131101153;

  public static int widget_label_color_material_lime = 2131101154;

  public static int widget_label_color_material_orange = 2131101155;

  public static int widget_label_color_material_pink = 2131101156;

  public static int widget_label_color_material_purple = 2131101157;

  public static int widget_label_color_material_yellow = 2131101158;

  public static int widget_label_color_orange = 2131101159;

  public static int widget_label_color_pink = 2131101160;

  public static int widget_label_color_red = 2131101161;

  public static int widget_label_color_rose = 2131101162;

  public static int widget_label_color_violet = 2131101163;

  /**
   * Names sort by full text, so widget_white_day_* lands after widget_label_color_violet rather
   * than next to widget_day_color_*, and its values follow on from 2131101163.
   */
  public static int widget_white_day_color_holiday = 2131101164;

  /**
   * At 2131101165, this is the largest value here and 16382482 below Integer.MAX_VALUE, so int
   * arithmetic that adds more than that to it overflows to a negative number.
   */
  public static int widget_white_day_color_saturday = 2131101165;
}
