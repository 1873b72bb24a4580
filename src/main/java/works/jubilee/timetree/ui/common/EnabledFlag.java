/*
 * Supplies a fixed flag: provide takes no input and returns true every time.
 */
package works.jubilee.timetree.ui.common;

public final class EnabledFlag {
  public static boolean provide(){
    return true;
  }
}
