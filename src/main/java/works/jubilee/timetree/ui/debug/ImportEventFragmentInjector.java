/*
 * Declares the hook a generated component implements to inject an ImportableCalendarDebugFragment.
 */
package works.jubilee.timetree.ui.debug;

public interface ImportEventFragmentInjector {
    void injectDebugImportEventFragment(ImportableCalendarDebugFragment fragment);
}
