/*
 * Holds two mutable static ints whose values differ by 130, not consecutive.
 */
package app.res.style;

public final class StyleIds {
  public static  int Base_ThemeOverlay_App_PopupWindow = 2132017388;
  public static  int Base_Widget_App_PopupWindow = 2132017518;
}
