/*
 * Injection entry point that DailyEventPriorityPinListFragmentBase.inject() casts the fragment
 * component to.
 */
package works.jubilee.timetree.ui.eventprioritypin;

public interface DailyEventPriorityPinListFragmentInjector {
  void injectDailyEventPriorityPinListFragment(
      DailyEventPriorityPinListFragment dailyEventPriorityPinListFragment);
}
