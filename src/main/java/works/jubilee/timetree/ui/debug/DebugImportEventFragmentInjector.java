/*
 * Declares one method that injects dependencies into an ImportableCalendarDebugFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface DebugImportEventFragmentInjector {
    void injectDebugImportEventFragment(ImportableCalendarDebugFragment fragment);
}
