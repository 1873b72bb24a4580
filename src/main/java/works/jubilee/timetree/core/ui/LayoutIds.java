/*
 * Integer layout resource ids for a toolbar screen, toolbar and error popup.
 */
package works.jubilee.timetree.core.ui;

public final class LayoutIds {
  public static int content_with_toolbar = 2131558495;

  public static int toolbar = 2131558773;

  public static int error_popup = 2131558580;
}
