/*
 * Fills two fields of an AgendaEventItemView from stored providers. The constructor or create only
 * keeps a CalendarUserModel provider and a GetCalendarUsers provider. injectMembers later pulls
 * one value from each provider and hands it to the matching static setter.
 */
package works.jubilee.timetree.ui.calendaragenda;

import javax.inject.Provider;

import works.jubilee.timetree.domain.GetCalendarUsers;
import works.jubilee.timetree.model.CalendarUserModel;

import zm.b_2;

public final class AgendaCalendarItemView_MembersInjector implements b_2<AgendaEventItemView> {
  private final Provider<CalendarUserModel> calendarUserModelProvider;

  private final Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider;

  public AgendaCalendarItemView_MembersInjector(
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.getUsersFromEventAttendeeListProvider = getUsersFromEventAttendeeListProvider;
  }

  public static b_2<AgendaEventItemView> create(
      Provider<CalendarUserModel> calendarUserModelProvider,
      Provider<GetCalendarUsers> getUsersFromEventAttendeeListProvider) {
    return new AgendaCalendarItemView_MembersInjector(calendarUserModelProvider, getUsersFromEventAttendeeListProvider);
  }

  @Override
  public void injectMembers(AgendaEventItemView instance) {
    // Each get() runs at injection time, not at construction. The model is assigned before the
    // user lookup, so if the first provider throws, the second field stays unset.
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
    injectGetUsersFromEventAttendeeList(instance, getUsersFromEventAttendeeListProvider.get());
  }

  /**
   * The setter is public static so another injector or a test can set the field without a
   * provider. The field must not be private for this direct assignment to compile.
   */
  public static void injectCalendarUserModel(AgendaEventItemView instance,
      CalendarUserModel calendarUserModel) {
    instance.calendarUserModel = calendarUserModel;
  }

  public static void injectGetUsersFromEventAttendeeList(AgendaEventItemView instance,
      GetCalendarUsers getUsersFromEventAttendeeList) {
    instance.getUsersFromEventAttendeeList = getUsersFromEventAttendeeList;
  }
}
