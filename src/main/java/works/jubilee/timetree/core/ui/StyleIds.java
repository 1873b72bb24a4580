/*
 * Integer style resource ids for the loading layout, shapeable constraint layout, full-height
 * bottom sheet and dashed divider.
 */
package works.jubilee.timetree.core.ui;

public final class StyleIds {
  public static int Widget_Default_LoadingLayout = 2132018551;

  public static int Widget_Default_ShapeableConstraintLayout = 2132018552;

  public static int Widget_App_BottomSheet_FullHeight = 2132018379;

  public static int Theme_App_BottomSheetDialog_FullHeight = 2132017982;

  public static int DashedDividerDefault = 2132017638;
}
