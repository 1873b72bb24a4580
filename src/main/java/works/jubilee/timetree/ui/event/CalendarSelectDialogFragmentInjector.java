/*
 * Contract the generated component fulfils to inject a CalendarSelectBottomSheet.
 */
package works.jubilee.timetree.ui.event;

public interface CalendarSelectDialogFragmentInjector {
    void injectCalendarSelectDialogFragment(CalendarSelectBottomSheet dialogFragment);
}
