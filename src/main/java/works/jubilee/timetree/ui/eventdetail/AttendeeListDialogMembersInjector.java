package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.domain.AttendeesFunction;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import zd.g_2;
import nd.b_2;

/**
 * Sets three dependency fields of an existing AttendeeListDialog. It calls get() on each handle
 * every time injectMembers runs.
 */
public final class AttendeeListDialogMembersInjector implements b_2<AttendeeListDialog> {
  private final g_2<CalendarUserRepository> calendarUserModelProvider;

  private final g_2<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final g_2<AttendeesFunction> getAttendeesFromEventProvider;

  public AttendeeListDialogMembersInjector(
      g_2<CalendarUserRepository> calendarUserModelProvider,
      g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      g_2<AttendeesFunction> getAttendeesFromEventProvider) {
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getAttendeesFromEventProvider = getAttendeesFromEventProvider;
  }

  public static b_2<AttendeeListDialog> create(
      g_2<CalendarUserRepository> calendarUserModelProvider,
      g_2<LocalUserRepositoryImpl> localUserRepositoryProvider,
      g_2<AttendeesFunction> getAttendeesFromEventProvider) {
    return new AttendeeListDialogMembersInjector(calendarUserModelProvider, localUserRepositoryProvider, getAttendeesFromEventProvider);
  }

  /**
   * Direct field write with no null check. It is static so other code injecting this dialog can
   * reuse it.
   */
  public static void injectCalendarUserModel(AttendeeListDialog instance,
      CalendarUserRepository calendarUserModel) {
    instance.calendarUserModel = calendarUserModel;
  }

  public static void injectGetAttendeesFromEvent(AttendeeListDialog instance,
      AttendeesFunction getAttendeesFromEvent) {
    instance.getAttendeesFromEvent = getAttendeesFromEvent;
  }

  public static void injectLocalUserRepository(AttendeeListDialog instance,
      LocalUserRepositoryImpl localUserRepository) {
    instance.localUserRepository = localUserRepository;
  }

  /**
   * Follows constructor order, not the alphabetical order of the setters above. Each call targets
   * a separate field, so the order only fixes the sequence of get() calls. These fields remain
   * unset while the dialog's constructor runs.
   */
  @Override
  public void injectMembers(AttendeeListDialog instance) {
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetAttendeesFromEvent(instance, getAttendeesFromEventProvider.get());
  }
}
