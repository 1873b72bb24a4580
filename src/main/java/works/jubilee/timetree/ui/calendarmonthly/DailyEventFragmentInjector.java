/*
 * Declares the call HiltDailyEventFragmentBase makes on its component to inject a
 * DailyEventFragment.
 */
package works.jubilee.timetree.ui.calendarmonthly;

public interface DailyEventFragmentInjector {
  void injectDailyEventFragment(DailyEventFragment dailyEventFragment);
}
