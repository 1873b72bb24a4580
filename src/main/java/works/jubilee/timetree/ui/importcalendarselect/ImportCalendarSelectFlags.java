/*
 * Static switch whose provide method returns true on every call.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public final class ImportCalendarSelectFlags {
  public static boolean provide(){
    return true;
  }
}
