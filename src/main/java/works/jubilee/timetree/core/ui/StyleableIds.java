/*
 * Each int array lists the attribute ids for one styleable widget, and each int field after it is
 * a position within that array. Code that reads a TypedArray obtained with one of these arrays
 * uses the index constants to pick a value, so array order and index values must stay in step.
 * Apart from LoadingLayout's first slot, the entries equal the AttrIds fields of the same name.
 */
package works.jubilee.timetree.core.ui;

public final class StyleableIds {
  /**
   * Slot 0 holds the id indexed by LoadingLayout_android_indeterminate. Slots 1 to 13 are the
   * AttrIds values from blockTouchesWhileLoading to trackThickness.
   */
  public static int[] LoadingLayout = {16843065, 2130968763, 2130969202, 2130969203, 2130969413,
      2130969464, 2130969469, 2130969470, 2130969764, 2130970098, 2130970100, 2130970417,
      2130970420, 2130970427};

  public static int LoadingLayout_android_indeterminate = 0;

  public static int LoadingLayout_blockTouchesWhileLoading = 1;

  public static int LoadingLayout_dimAmount = 2;

  /**
   * Example: index 3 selects 2130969203 from LoadingLayout, the same value as AttrIds.dimColor.
   */
  public static int LoadingLayout_dimColor = 3;

  public static int LoadingLayout_hideAnimationDuration = 4;

  public static int LoadingLayout_indicatorColor = 5;

  public static int LoadingLayout_indicatorInset = 6;

  public static int LoadingLayout_indicatorSize = 7;

  public static int LoadingLayout_minHideDelay = 8;

  public static int LoadingLayout_showAnimationDuration = 9;

  public static int LoadingLayout_showDelay = 10;

  public static int LoadingLayout_trackColor = 11;

  public static int LoadingLayout_trackCornerRadius = 12;

  public static int LoadingLayout_trackThickness = 13;

  /**
   * Eleven entries, read with indices 0 to 10 below: the seven contentPadding ids first, then
   * shape appearance, overlay, stroke color and stroke width.
   */
  public static int[] ShapeableConstraintLayout = {2130969070, 2130969071, 2130969072, 2130969073,
      2130969074, 2130969075, 2130969076, 2130970054, 2130970062, 2130970186, 2130970187};

  public static int ShapeableConstraintLayout_contentPadding = 0;

  public static int ShapeableConstraintLayout_contentPaddingBottom = 1;

  public static int ShapeableConstraintLayout_contentPaddingEnd = 2;

  public static int ShapeableConstraintLayout_contentPaddingLeft = 3;

  public static int ShapeableConstraintLayout_contentPaddingRight = 4;

  public static int ShapeableConstraintLayout_contentPaddingStart = 5;

  public static int ShapeableConstraintLayout_contentPaddingTop = 6;

  public static int ShapeableConstraintLayout_shapeAppearance = 7;

  public static int ShapeableConstraintLayout_shapeAppearanceOverlay = 8;

  public static int ShapeableConstraintLayout_strokeColor = 9;

  public static int ShapeableConstraintLayout_strokeWidth = 10;

  /**
   * Four divider attributes, read with indices 0 to 3.
   */
  public static int[] DashedDividerView = {2130969209, 2130969210, 2130969211, 2130969212};

  public static int DashedDividerView_dividerDashColor = 0;

  public static int DashedDividerView_dividerDashGap = 1;

  public static int DashedDividerView_dividerDashWidth = 2;

  public static int DashedDividerView_dividerDirection = 3;
}
