package works.jubilee.timetree.ui.event;

/**
 * Interface for injecting into {@link MonthCalendarView}.
 */
public interface EventMonthlyCalendarPageViewComponent {
  /**
   * BaseEventMonthlyCalendarPageView.injectMembersOnce calls this once per view.
   */
  void injectEventMonthlyCalendarPageView(MonthCalendarView eventMonthlyCalendarPageView);
}
