/*
 * Contract for injecting an AgendaView under the injectHomeListCalendarView name.
 */
package works.jubilee.timetree.ui.home;

public interface HomeListCalendarViewComponent {
  void injectHomeListCalendarView(AgendaView agendaView);
}
