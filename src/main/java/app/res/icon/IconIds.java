/*
 * Holds a single mutable static int, read directly by other code.
 */
package app.res.icon;

public final class IconIds {
  public static int icons = 2131296256;
}
