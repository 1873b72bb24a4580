/*
 * Declares the call HiltBottomSheetFragmentBase makes on its component to inject a
 * DailyCalendarDialogFragment.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public interface DailyCalendarDialogFragmentInjector {
  void injectDailyCalendarDialogFragment(DailyCalendarDialogFragment dailyCalendarDialogFragment);
}
