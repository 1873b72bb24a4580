/*
 * Injection entry point that PriorityPinEditCalendarPagerViewBase casts the view component to.
 */
package works.jubilee.timetree.ui.eventprioritypin;

public interface PriorityPinEditCalendarPagerViewInjector {
  void injectPriorityPinEditCalendarPagerView(MonthCalendarView monthCalendarView);
}
