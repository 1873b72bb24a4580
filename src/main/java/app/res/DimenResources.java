/*
 * Maps names to int values in the same flat, static, non-final form as ColorResources, with values
 * rising by name order from 2131165348 to 2131166489. The whole range lies above ColorResources's
 * largest value and below DrawableResources's smallest, so an int taken from one of these three
 * classes never equals a field of another.
 */
package app.res;

/**
 * As with the other tables, the fields are not constant expressions and cannot serve as switch
 * case labels.
 */
public final class DimenResources {
  public static int bottom_action_button = 2131165348;

  public static int default_bottom_sheet_corner_radius = 2131165424;

  public static int form_field_min_height = 2131165543;

  public static int oven_default_progress_circular_size = 2131166304;

  public static int screen_horizontal_padding = 2131166393;

  /**
   * Values follow the text order of the names, not the number inside them. space_05dp (2131166401)
   * and space_0dp (2131166402) come before space_100dp (2131166403), which comes before space_10dp
   * (2131166404), so comparing two values says nothing about which name carries the larger number.
   */
  public static int space_05dp = 2131166401;

  public static int space_0dp = 2131166402;

  public static int space_100dp = 2131166403;

  public static int space_10dp = 2131166404;

  public static int space_110dp = 2131166405;

  public static int space_120dp = 2131166406;

  public static int space_126dp = 2131166407;

  public static int space_12dp = 2131166408;

  public static int space_14dp = 2131166409;

  public static int space_160dp = 2131166410;

  public static int space_16dp = 2131166411;

  public static int space_180dp = 2131166412;

  public static int space_18dp = 2131166413;

  public static int space_1dp = 2131166414;

  public static int space_20dp = 2131166415;

  public static int space_22dp = 2131166416;

  public static int space_240dp = 2131166417;

  public static int space_24dp = 2131166418;

  public static int space_26dp = 2131166419;

  public static int space_28dp = 2131166420;

  public static int space_2dp = 2131166421;

  public static int space_30dp = 2131166422;

  public static int space_32dp = 2131166423;

  public static int space_34dp = 2131166424;

  public static int space_36dp = 2131166425;

  public static int space_38dp = 2131166426;

  public static int space_3dp = 2131166427;

  public static int space_40dp = 2131166428;

  public static int space_42dp = 2131166429;

  public static int space_44dp = 2131166430;

  public static int space_46dp = 2131166431;

  public static int space_48dp = 2131166432;

  public static int space_4dp = 2131166433;

  public static int space_50dp = 2131166434;

  public static int space_52dp = 2131166435;

  public static int space_54dp = 2131166436;

  public static int space_56dp = 2131166437;

  public static int space_60dp = 2131166438;

  public static int space_68dp = 2131166439;

  public static int space_6dp = 2131166440;

  public static int space_70dp = 2131166441;

  public static int space_7dp = 2131166442;

  public static int space_8dp = 2131166443;

  public static int space_90dp = 2131166444;

  public static int space_92dp = 2131166445;

  public static int space_96dp = 2131166446;

  public static int space_9dp = 2131166447;

  /**
   * text_10dp and text_10sp are separate fields with adjacent values, 2131166468 and 2131166469.
   * Both are plain ints, so using one in place of the other compiles fine and silently selects a
   * different entry.
   */
  public static int text_10dp = 2131166468;

  public static int text_10sp = 2131166469;

  public static int text_11sp = 2131166470;

  public static int text_12dp = 2131166471;

  public static int text_12sp = 2131166472;

  public static int text_13sp = 2131166473;

  public static int text_14dp = 2131166474;

  public static int text_14sp = 2131166475;

  public static int text_16dp = 2131166476;

  public static int text_16sp = 2131166477;

  public static int text_18sp = 2131166478;

  public static int text_20dp = 2131166479;

  public static int text_20sp = 2131166480;

  public static int text_22sp = 2131166481;

  public static int text_24dp = 2131166482;

  public static int text_24sp = 2131166483;

  public static int text_26sp = 2131166484;

  public static int text_30sp = 2131166485;

  public static int text_32sp = 2131166486;

  public static int text_8dp = 2131166487;

  public static int text_8sp = 2131166488;

  public static int text_9sp = 2131166489;
}
