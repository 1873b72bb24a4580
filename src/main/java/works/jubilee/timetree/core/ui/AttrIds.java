/*
 * Integer identifiers for custom view attributes: loading-indicator settings, content padding,
 * shape appearance and stroke, and dashed-divider settings. Most values reappear inside the
 * StyleableIds arrays in the same order, so a changed value here needs the matching array entry
 * changed too.
 */
package works.jubilee.timetree.core.ui;

public final class AttrIds {
  /**
   * From this field down to trackThickness, the thirteen values equal entries 1 through 13 of
   * StyleableIds.LoadingLayout, in order.
   */
  public static int blockTouchesWhileLoading = 2130968763;

  public static int dimAmount = 2130969202;

  public static int dimColor = 2130969203;

  public static int hideAnimationDuration = 2130969413;

  public static int indicatorColor = 2130969464;

  public static int indicatorInset = 2130969469;

  public static int indicatorSize = 2130969470;

  public static int minHideDelay = 2130969764;

  public static int showAnimationDuration = 2130970098;

  public static int showDelay = 2130970100;

  public static int trackColor = 2130970417;

  public static int trackCornerRadius = 2130970420;

  public static int trackThickness = 2130970427;

  /**
   * contentPadding through strokeWidth match the eleven entries of
   * StyleableIds.ShapeableConstraintLayout in the same order.
   */
  public static int contentPadding = 2130969070;

  public static int contentPaddingBottom = 2130969071;

  public static int contentPaddingEnd = 2130969072;

  public static int contentPaddingLeft = 2130969073;

  public static int contentPaddingRight = 2130969074;

  public static int contentPaddingStart = 2130969075;

  public static int contentPaddingTop = 2130969076;

  public static int shapeAppearance = 2130970054;

  public static int shapeAppearanceOverlay = 2130970062;

  public static int strokeColor = 2130970186;

  public static int strokeWidth = 2130970187;

  /**
   * These four equal StyleableIds.DashedDividerView at indices 0 to 3.
   */
  public static int dividerDashColor = 2130969209;

  public static int dividerDashGap = 2130969210;

  public static int dividerDashWidth = 2130969211;

  public static int dividerDirection = 2130969212;

  /**
   * Unlike the fields above, this value appears in none of the StyleableIds arrays.
   */
  public static int loadingLayoutStyle = 2130969654;
}
