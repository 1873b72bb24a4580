package works.jubilee.timetree.ui.event;

/**
 * Interface for injecting into {@link WeekDayView}.
 */
public interface EventMonthlyCalendarPageWeekDayViewComponent {
  /**
   * BaseEventMonthlyCalendarPageWeekDayView.injectMembersOnce calls this once per view.
   */
  void injectEventMonthlyCalendarPageWeekDayView(WeekDayView eventMonthlyCalendarPageWeekDayView);
}
