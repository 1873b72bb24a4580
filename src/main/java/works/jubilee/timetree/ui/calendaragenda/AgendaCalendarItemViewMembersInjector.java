/*
 * Fills two fields of a CalendarAgendaEventView from providers supplied at construction. For each
 * instance, injectMembers calls get() once on each provider, in field order, and passes the result
 * to a static setter. The setters are public, so any code holding the values can fill the same
 * fields without an injector instance.
 */
package works.jubilee.timetree.ui.calendaragenda;

import dagger.MembersInjector;

import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.model.CalendarUserRepository;

import zd.Provider;

public final class AgendaCalendarItemViewMembersInjector implements MembersInjector<CalendarAgendaEventView> {
  private final Provider<CalendarUserRepository> calendarUserModelProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  public AgendaCalendarItemViewMembersInjector(
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
  }

  public static MembersInjector<CalendarAgendaEventView> create(
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
    return new AgendaCalendarItemViewMembersInjector(calendarUserModelProvider, getUsersFromEventAttendeeListProvider);
  }

  @Override
  public void injectMembers(CalendarAgendaEventView instance) {
    // Each call to injectMembers calls get() again, so whether two views share an object depends
    // only on what each provider returns.
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
    injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
  }

  public static void injectCalendarUserModel(CalendarAgendaEventView instance,
      CalendarUserRepository calendarUserModel) {
    // The field is written directly with no null check, so it must be visible from this package.
    instance.calendarUserModel = calendarUserModel;
  }

  public static void injectGetUsersFromEventAttendeeList(CalendarAgendaEventView instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }
}
