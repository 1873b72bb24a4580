/*
 * Declares the single method the view component uses to inject a week view.
 */
package works.jubilee.timetree.ui.calendarweekly;

public interface WeeklyCalendarWeekViewInjector {
  void injectWeeklyCalendarWeekView(WeeklyCalendarWeekView view);
}
