/*
 * Contract the Hilt component implements to inject an ImportCalendarSelectFragment.
 */
package works.jubilee.timetree.ui.importcalendarselect;

public interface ImportCalendarSelectDialogFragmentInjector {
    void injectImportCalendarSelectDialogFragment(ImportCalendarSelectFragment fragment);
}
