/*
 * Declares the single injection entry point for an AgendaEventItemView instance.
 */
package works.jubilee.timetree.ui.calendaragenda;

public interface AgendaCalendarItemViewInjector {
  void injectAgendaCalendarItemView(AgendaEventItemView view);
}
