/*
 * Declares the one call that injects a TimeZoneUtils.ImportCalendarFragment.
 */
package works.jubilee.timetree.util;

public interface ImportHandleFragmentInjector {
    void injectImportUtils_ImportHandleFragment(TimeZoneUtils.ImportCalendarFragment importHandleFragment);
}
