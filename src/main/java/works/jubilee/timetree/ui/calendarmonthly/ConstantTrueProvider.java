/*
 * Supplies a fixed boolean: provide holds no state and returns true on every call.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public final class ConstantTrueProvider{
  public static boolean provide(){
    return true;}}
