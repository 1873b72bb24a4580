/*
 * Sets three dependency fields on an AttendeeListDialog that already exists. The constructor and
 * create only store one Provider per field. injectMembers then calls get() on each Provider and
 * passes the value to a matching static setter, which writes the dialog's field directly. The
 * static setters also work on their own and replace one field without touching the others.
 */
package works.jubilee.timetree.ui.eventdetail;

import works.jubilee.timetree.domain.AttendeesFunction;
import works.jubilee.timetree.model.CalendarUserRepository;
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl;
import dagger.internal.Provider;
import dagger.MembersInjector;

public final class AttendeeListDialogMembersInjector implements MembersInjector<AttendeeListDialog> {
  private final Provider<CalendarUserRepository> calendarUserModelProvider;

  private final Provider<LocalUserRepositoryImpl> localUserRepositoryProvider;

  private final Provider<AttendeesFunction> getAttendeesFromEventProvider;

  public AttendeeListDialogMembersInjector(
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<AttendeesFunction> getAttendeesFromEventProvider) {
    this.calendarUserModelProvider = calendarUserModelProvider;
    this.localUserRepositoryProvider = localUserRepositoryProvider;
    this.getAttendeesFromEventProvider = getAttendeesFromEventProvider;
  }

  /**
   * Passes the three Providers to the constructor in the same order and returns the result typed
   * as MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<AttendeeListDialog> create(
      Provider<CalendarUserRepository> calendarUserModelProvider,
      Provider<LocalUserRepositoryImpl> localUserRepositoryProvider,
      Provider<AttendeesFunction> getAttendeesFromEventProvider) {
    return new AttendeeListDialogMembersInjector(calendarUserModelProvider, localUserRepositoryProvider, getAttendeesFromEventProvider);
  }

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

  @Override
  public void injectMembers(AttendeeListDialog instance) {
    // Fetches and writes one value at a time, in the order calendar user, local user, attendees
    // function; if a get() throws, the fields already written stay set and the later ones are left
    // untouched.
    injectCalendarUserModel(instance, calendarUserModelProvider.get());
    injectLocalUserRepository(instance, localUserRepositoryProvider.get());
    injectGetAttendeesFromEvent(instance, getAttendeesFromEventProvider.get());
  }
}
