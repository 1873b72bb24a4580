/*
 * Lets a component inject members into a DebugImportableCalendarFragment through one method.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugImportCalendarFragmentInjector {
  void injectDebugImportCalendarFragment(
      DebugImportableCalendarFragment debugImportableCalendarFragment);
}
