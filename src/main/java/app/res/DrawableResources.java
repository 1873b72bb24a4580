/*
 * Holds named int values as static, non-final fields, rising by name order from 2131231099 to
 * 2131232102.
 */
package app.res;

public final class DrawableResources {
  public static int bottom_sheet_bg = 2131231099;

  /**
   * Several names repeat fields of ColorResources but hold different numbers (2131231143 here
   * against 2131099781 there for color_on_surface_a10), so the class qualifier decides which value
   * is read.
   */
  public static int color_on_surface_a10 = 2131231143;

  public static int color_on_surface_a20 = 2131231144;

  public static int color_on_surface_a30 = 2131231146;

  public static int color_on_surface_a40 = 2131231147;

  public static int color_on_surface_a60 = 2131231148;

  public static int color_surface_a70 = 2131231152;

  public static int color_surface_inverse_a10 = 2131231154;

  public static int color_surface_inverse_a60 = 2131231155;

  public static int color_surface_selectable = 2131231161;

  public static int connect_logo = 2131231210;

  public static int horizontal_divider = 2131231354;

  public static int ic_back = 2131231374;

  public static int ic_clear_text = 2131231402;

  public static int ic_close = 2131231404;

  public static int ic_close_circle = 2131231405;

  public static int ic_done = 2131231415;

  public static int ic_forward = 2131231455;

  public static int vertical_divider = 2131232102;
}
