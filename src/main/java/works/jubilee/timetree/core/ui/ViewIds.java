/*
 * Integer view ids named view_lifecycle_owner, toolbar, main_container, horizontal and vertical.
 */
package works.jubilee.timetree.core.ui;

public final class ViewIds {
  public static int view_lifecycle_owner = 2131363800;

  public static int toolbar = 2131363728;

  public static int main_container = 2131363010;

  public static int horizontal = 2131362809;

  public static int vertical = 2131363786;
}
