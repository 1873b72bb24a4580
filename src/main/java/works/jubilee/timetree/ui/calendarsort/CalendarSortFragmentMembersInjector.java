/*
 * Fills six fields of a sort fragment from providers. The constructor, or create, stores one
 * provider per dependency. injectMembers asks each provider for an instance and passes it to the
 * matching static setter. The static setters write straight to the fragment's fields, so a caller
 * can also set one field alone with a ready value, and those fields must be reachable from this
 * package.
 */
package works.jubilee.timetree.ui.calendarsort;

import javax.inject.Provider;

import works.jubilee.timetree.domain.GroupCalendarReloader;
import works.jubilee.timetree.domain.CalendarUsersForCalendarsUseCase;
import works.jubilee.timetree.domain.DeleteCalendarUseCase;
import works.jubilee.timetree.eventlogger.EventLogger;
import works.jubilee.timetree.model.OvenCalendarModel;
import works.jubilee.timetree.repository.localuser.LocalUserRepository;

import zm.b_2;

public final class CalendarSortFragmentMembersInjector implements b_2<CalendarSortFragment> {
  /**
   * Each provider is held, not its value, so get is called on every injectMembers pass; whether it
   * returns a new or shared instance depends on that provider.
   */
  private final Provider<LocalUserRepository> localUserRepositoryProvider;

  /**
   * Supplies the DeleteCalendarUseCase that ends up in the fragment's leaveCalendar field.
   */
  private final Provider<DeleteCalendarUseCase> leaveCalendarProvider;

  private final Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider;

  private final Provider<OvenCalendarModel> ovenCalendarModelProvider;

  /**
   * Supplies the GroupCalendarReloader stored in the switchCurrentCalendar field.
   */
  private final Provider<GroupCalendarReloader> switchCurrentCalendarProvider;

  private final Provider<EventLogger> eventLoggerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public CalendarSortFragmentMembersInjector(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<DeleteCalendarUseCase> leaveCalendarProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<GroupCalendarReloader> switchCurrentCalendarProvider,
      Provider<EventLogger> eventLoggerProvider) {
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.leaveCalendarProvider = leaveCalendarProvider;
    this.getUsersFromCalendarsProvider = getUsersFromCalendarsProvider;
    this.ovenCalendarModelProvider = ovenCalendarModelProvider;
    this.switchCurrentCalendarProvider = switchCurrentCalendarProvider;
    this.eventLoggerProvider = eventLoggerProvider;
  }

  /**
   * Wraps the constructor and returns the result typed as b_2 for CalendarSortFragment.
   */
  public static b_2<CalendarSortFragment> create(
      Provider<LocalUserRepository> localUserRepositoryProvider,
      Provider<DeleteCalendarUseCase> leaveCalendarProvider,
      Provider<CalendarUsersForCalendarsUseCase> getUsersFromCalendarsProvider,
      Provider<OvenCalendarModel> ovenCalendarModelProvider,
      Provider<GroupCalendarReloader> switchCurrentCalendarProvider,
      Provider<EventLogger> eventLoggerProvider) {
    return new CalendarSortFragmentMembersInjector(localUserRepositoryProvider, leaveCalendarProvider, getUsersFromCalendarsProvider, ovenCalendarModelProvider, switchCurrentCalendarProvider, eventLoggerProvider);
  }

  @Override
  public void injectMembers(CalendarSortFragment instance) {
    // Fields are set in this fixed order, and a provider that throws stops the rest: if the fourth
    // get fails, ovenCalendarModel, switchCurrentCalendar and eventLogger keep their previous
    // values.
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectLeaveCalendar(instance, leaveCalendarProvider.get());
    injectGetUsersFromCalendars(instance, getUsersFromCalendarsProvider.get());
    injectOvenCalendarModel(instance, ovenCalendarModelProvider.get());
    injectSwitchCurrentCalendar(instance, switchCurrentCalendarProvider.get());
    injectEventLogger(instance, eventLoggerProvider.get());
  }

  /**
   * Plain field write with no null check, so passing null clears the field.
   */
  public static void injectEventLogger(CalendarSortFragment instance, EventLogger eventLogger) {
    instance.eventLogger = eventLogger;
  }

  public static void injectGetUsersFromCalendars(CalendarSortFragment instance,
      CalendarUsersForCalendarsUseCase getUsersFromCalendars) {
    instance.getUsersFromCalendars = getUsersFromCalendars;
  }

  public static void injectLeaveCalendar(CalendarSortFragment instance,
      DeleteCalendarUseCase leaveCalendar) {
    instance.leaveCalendar = leaveCalendar;
  }

  public static void injectLocalUserRepository(CalendarSortFragment instance,
      LocalUserRepository localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  public static void injectOvenCalendarModel(CalendarSortFragment instance,
      OvenCalendarModel ovenCalendarModel) {
    instance.ovenCalendarModel = ovenCalendarModel;
  }

  public static void injectSwitchCurrentCalendar(CalendarSortFragment instance,
      GroupCalendarReloader switchCurrentCalendar) {
    instance.switchCurrentCalendar = switchCurrentCalendar;
  }
}
