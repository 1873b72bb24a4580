package works.jubilee.timetree.ui.event;

/**
 * Interface for injecting into {@link EventMonthlyCalendarView}.
 */
public interface EventMonthlyCalendarViewComponent {
  /**
   * BaseEventMonthlyCalendarView.injectMembersOnce calls this once per view.
   */
  void injectEventMonthlyCalendarView(EventMonthlyCalendarView eventMonthlyCalendarView);
}
